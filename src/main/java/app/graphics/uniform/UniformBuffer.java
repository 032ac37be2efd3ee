/*
 * Packs an array of same-typed uniforms into one direct, native-order buffer, either as floats or
 * as ints. The constructor picks the element kind from the first uniform and sizes the backing
 * array and buffer through countComponents. It then fills both with updateData, and later
 * updateData calls overwrite the same storage in place. Integer and texture uniforms go to the int
 * side, and every other kind goes to the float side.
 */
package app.graphics.uniform;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import light.LightArrayBuffer;
import app.math.vector.Vec2;
import app.math.vector.Vec3;
import app.math.vector.Vec4;

public class UniformBuffer extends Uniform
{
	/**
	 * Template array whose length and first element's class fix the size and kind that every later
	 * updateData call must match.
	 */
	public final Uniform[] uniforms;
	public final FloatBuffer floatBuffer;
	public final IntBuffer intBuffer;
	public final float[] floats;
	public final int[] ints;
	/**
	 * True unless the first uniform is an integer or texture uniform, and it selects which of the
	 * two array and buffer pairs is non-null.
	 */
	public final boolean floatType;

	public UniformBuffer(Uniform[] uniforms)
	{
		super(null);
		this.uniforms = uniforms;
		if (uniforms != null)
		{
			// Only the first element is inspected, and the array needs at least one element or
			// indexing it fails.
			floatType = !(uniforms[0] instanceof UniformInt)
				&& !(uniforms[0] instanceof UniformTexture);
			if (floatType)
			{
				// Four bytes per component, since float and int are both 32-bit; for example,
				// three UniformVec3 give 9 components and 36 bytes.
				this.floatBuffer = ByteBuffer.allocateDirect(countComponents() * 4)
					.order(ByteOrder.nativeOrder()).asFloatBuffer();
				this.intBuffer = null;
				this.floats = new float[countComponents()];
				this.ints = null;
			}
			else
			{
				this.floatBuffer = null;
				this.intBuffer = ByteBuffer.allocateDirect(countComponents() * 4)
					.order(ByteOrder.nativeOrder()).asIntBuffer();
				this.floats = null;
				this.ints = new int[countComponents()];
			}
			updateData(uniforms); // put into the buffer
		}
		else throw new IllegalArgumentException("Data has to be not null!");
	}

	/**
	 * Returns the total number of scalar slots: one per scalar or texture, 2, 3 or 4 per vector,
	 * 16 per 4x4 matrix and 3 per LightArrayBuffer element.
	 */
	private int countComponents()
	{
		final int components;
		if (uniforms[0] instanceof UniformFloat) components = uniforms.length;
		else if (uniforms[0] instanceof UniformInt) components = uniforms.length;
		else if (uniforms[0] instanceof UniformTexture) components = uniforms.length;
		else if (uniforms[0] instanceof UniformMatrix4) components = uniforms.length * 16;
		else if (uniforms[0] instanceof UniformVec2) components = uniforms.length * 2;
		else if (uniforms[0] instanceof UniformVec3) components = uniforms.length * 3;
		else if (uniforms[0] instanceof UniformVec4) components = uniforms.length * 4;
		else if (uniforms[0] instanceof LightArrayBuffer)
		{components = uniforms.length * 3;}
		else
			throw new IllegalArgumentException(
				"Unhandled uniform type! Please implement :( !!!");
		return components;
	}

	public void updateData(Uniform[] data)
	{
		// Only the lengths and the first elements' classes are compared, and each element is then
		// cast to the first element's type.
		if (data.length == uniforms.length
				&& uniforms[0].getClass().equals(data[0].getClass()))
		{
			// The types are the same, the buffer can be updated
			if (data[0] instanceof UniformFloat)
			{
				int i = 0;
				for (Uniform uniform : data)
				{
					this.floats[i] = (Float) ((UniformFloat) uniform).value;
					i++;
				}
			}
			else if (data[0] instanceof UniformInt)
			{
				int i = 0;
				for (Uniform uniform : data)
				{
					this.ints[i] = (Integer) ((UniformInt) uniform).value;
					i++;
				}
			}
			else if (data[0] instanceof UniformTexture)
			{
				int i = 0;
				for (Uniform uniform : data)
				{
					// A texture uniform's value is the unit number passed to its constructor, not
					// the texture object.
					ints[i] = (Integer) ((UniformTexture) uniform).value;
					i++;
				}
			}
			else if (data[0] instanceof UniformMatrix4)
			{
				int buffOffs = 0;
				for (Uniform uniform : data)
				{
					// Each matrix value must supply at least 16 floats, and matrix i lands at
					// offset 16 times i.
					System.arraycopy(((UniformMatrix4) uniform).value, 0, floats,
						buffOffs, 16);
					buffOffs = buffOffs + 16;
				}
			}
			else if (data[0] instanceof UniformVec2)
			{
				// j advances two slots per vector, so vector i fills floats[2i] and floats[2i+1].
				int j = 0;
				for (int i = 0; i < data.length; i++)
				{
					UniformVec2 uniform = (UniformVec2) data[i];
					Vec2 vec = (Vec2) uniform.value;
					floats[j] = vec.x;
					floats[j + 1] = vec.y;
					j += 2;
				}
			}
			else if (data[0] instanceof UniformVec3)
			{
				int j = 0;
				for (int i = 0; i < data.length; i++)
				{
					UniformVec3 uniform = (UniformVec3) data[i];
					Vec3 vec = (Vec3) uniform.value;
					floats[j] = vec.x;
					floats[j + 1] = vec.y;
					floats[j + 2] = vec.z;
					j += 3;
				}
			}
			else if (data[0] instanceof UniformVec4)
			{
				int j = 0;
				for (int i = 0; i < data.length; i++)
				{
					UniformVec4 uniform = (UniformVec4) data[i];
					Vec4 vec = (Vec4) uniform.value;
					floats[j] = vec.x;
					floats[j + 1] = vec.y;
					floats[j + 2] = vec.z;
					floats[j + 3] = vec.w;
					j += 4;
				}
			}
			else
				throw new IllegalArgumentException(
					"Unhandled uniform type! Please implement :( !!!");

			// put writes from the current position, which the last rewind left at zero, so the
			// whole array overwrites the buffer; rewinding again leaves it ready to be read from
			// the start.
			if (floatType)
			{
				((Buffer) this.floatBuffer.put(floats)).rewind();
			}
			else
			{
				((Buffer) this.intBuffer.put(ints)).rewind();
			}
		}
		else
			throw new IllegalArgumentException("Data has to be of the same type and the arrays must be of the same length.");
	}
}
