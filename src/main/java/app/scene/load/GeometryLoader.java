/*
 * Reads a binary geometry file into mesh parts and uploads each part's vertex and index bytes to
 * GPU buffers through BufferUploader. The stream holds a version byte that must be 3, a
 * length-prefixed UTF-8 name and a one-byte part count. Each part then has a flag byte, an
 * int-prefixed vertex block, an int-prefixed index block, a radius and six bound floats. The flag
 * byte decides both which attributes the map holds and the vertex stride. loadGeometries opens the
 * stream for a key and throws or reports on failure, and load delegates to it.
 */
package app.scene.load;

import app.assets.AssetKey;
import app.gl.BufferUploader;
import graphics.Assets;
import app.math.vector.Vec3;
import app.mesh.AttributeMap;
import app.mesh.MeshPart;
import app.profile.Profiler;
import app.util.ErrorHandler;
import app.util.FileLogger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class GeometryLoader extends AssetLoader {
	
	private static int intSize = Integer.BYTES;
	
	public static MeshPart[] readGeometries(InputStream stream) throws IOException {
		
        Profiler.beginSection("read_from_stream");
        
		//Check header if correct version.
		if(stream.read() != 3) {
			throw new IllegalArgumentException("Geometry version does not match with the Utility version.");
		}
		//Read name.
		int nameLength = stream.read();
		
		// The name length is one unsigned byte, so names are at most 255 bytes.
		byte[] name = new byte[nameLength];
		stream.read(name);

		CharBuffer charBuffer = Charset.forName("UTF-8").decode(ByteBuffer.wrap(name));
		String fileName = charBuffer.toString();
		
		//Read data.
		int length = stream.read();
		
		// The part count is also a single byte, which caps a file at 255 parts.
		MeshPart[] geometries = new MeshPart[length];
		
		for(int i = 0; i < length; i++) {
			//Flags
			//1-Normals
			//2-Index Buffer
			//4-UV
			//8-Color
			//16-Custom Attributes
			int flags = stream.read();
			
			boolean normals = (flags & 0b0001) == 1;
			boolean index = (flags & 0b0010) == 2;
			boolean color = (flags & 0b1000) == 8;
			boolean uv = (flags & 0b0100) == 4;
			boolean custom = (flags & 0b10000) == 16;
			
			//Create Attribute Map.
			int offset = 12;
			AttributeMap attributeMap = new AttributeMap();
			attributeMap.putPosition(0);
			
			if(normals) {
				attributeMap.putNormal(12);
				offset += 12;
			}
			
			if(color) {
				attributeMap.putColor(offset);
				offset += 16;
			}
			
			if(uv) {
				attributeMap.putUv(offset);
				offset += 8;
			}
			
			if(custom) {
				int glEnum = stream.read();
				int size = stream.read();
				attributeMap.putCustom(size, glEnum, offset, -1);
				offset += size;
				//TODO Add support for custom shader attribute mapping.
				throw new IllegalArgumentException("Not implemented yet.");
			}
			
			//Read attributes.
			int attributeLength = readInt(stream);
			byte[] attributeBuffer = new byte[attributeLength];
			new DataInputStream(stream).readFully(attributeBuffer);
			// Vertex bytes are copied into a direct buffer in native order before being viewed as
			// floats for upload.
			ByteBuffer attBuffer = ByteBuffer.allocateDirect(attributeLength).order(ByteOrder.nativeOrder());
			attBuffer.put(attributeBuffer);
			((Buffer) attBuffer).position(0);
			int attributeBufferName = BufferUploader.uploadFloatBuffer(attBuffer.asFloatBuffer());
			//Read index data.
			int indexLength = readInt(stream);
			byte[] indexBuffData = new byte[indexLength];
			new DataInputStream(stream).readFully(indexBuffData);
			ByteBuffer idxBuffer = ByteBuffer.allocateDirect(indexLength).order(ByteOrder.nativeOrder());
			idxBuffer.put(indexBuffData);
			((Buffer) idxBuffer).position(0);
			int indexBufferName = BufferUploader.uploadShortBuffer(idxBuffer.asShortBuffer());
			
			//Get geometry bounds.
			float radius = readFloat(stream);
			
			Vec3[] bounds = new Vec3[]{
					new Vec3(readFloat(stream), readFloat(stream), readFloat(stream)),
					new Vec3(readFloat(stream), readFloat(stream), readFloat(stream))
			};
			
			//Create geometry.
			geometries[i] = new MeshPart(
					fileName + "_" + i, null,
					attributeBufferName, indexBufferName, indexLength/2, offset,
					attributeMap, radius, bounds, index);
		}
		
		Profiler.endSection();
		return geometries;
	}
	
	private static int readInt(InputStream stream) throws IOException {
		byte[] integer = new byte[intSize];
		stream.read(integer);
		// ByteBuffer.wrap defaults to big-endian, so length and float fields are read big-endian
		// while vertex and index data use native order.
		return ByteBuffer.wrap(integer).asIntBuffer().get();
	}
	
	private static float readFloat(InputStream stream) throws IOException {
		byte[] integer = new byte[4];
		stream.read(integer);
		return ByteBuffer.wrap(integer).asFloatBuffer().get();
	}
	
	public MeshPart[] loadGeometries(AssetKey key, boolean throwException) {
		MeshPart[] geometries = null;
		
		InputStream stream = Assets.loader.openStream(key);
		
		if(stream == null) {
			if(throwException) {
				throw new IllegalArgumentException("Could not load geometry for : " + key);
			}
			else {
				FileLogger.debug("Failed to read Geometry with name: " + key);
			}
		}
		else {
			// The stream is closed after reading, whether or not that succeeds.
			try (stream) {
				geometries = readGeometries(stream);
			}
			catch (IOException exception) {
				ErrorHandler.reportException(exception, "GEO_UTIL", "Failed to read Geometry with name: " + key, throwException);
			}
			
		}
		
		return geometries;
	}

	@Override
	public Object load(AssetKey key, boolean throwException) {
		return loadGeometries(key, throwException);
	}
	
}
