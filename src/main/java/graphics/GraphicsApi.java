/*
 * Declares the drawing operations the graphics code needs as abstract methods, so a concrete
 * subclass supplies the backend; buffers, shaders, programs, textures and uniform or attribute
 * locations all travel as int handles.
 */
package graphics;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class GraphicsApi
{
	/**
	 * Returns an int buffer handle, the kind bindBuffer and deleteBuffer take.
	 */
	public abstract int genBuffer();

	public abstract int getAttribLocation(int program, String name);

	public abstract void deleteBuffer(int buffer);

	public abstract void bindBuffer(int target, int buffer);

	public abstract void texSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, ByteBuffer pixels);

	public abstract void bindAttribLocation(int program, int index, String name);

	/**
	 * Float data and short data go through separate overloads; short data is used for index arrays
	 * like the ones primitives build.
	 */
	public abstract void bufferData(int target, FloatBuffer data, int usage);

	public abstract void bufferData(int target, ShortBuffer data, int usage);

	public abstract int createProgram();

	/**
	 * The int it returns is the shader handle that shaderSource, compileShader, attachShader and
	 * deleteShader take.
	 */
	public abstract int createShader(int type);

	public abstract int getUniformLocation(int program, String name);

	public abstract int getShaderParameter(int shader, int parameter);

	public abstract void compileShader(int shader);

	public abstract void shaderSource(int shader, String source);

	public abstract String getShaderInfoLog(int shader, int maxLength);

	public abstract void deleteShader(int shader);

	public abstract void attachShader(int program, int shader);

	public abstract void linkProgram(int program);

	public abstract int getProgramParameter(int program, int parameter);

	public abstract void deleteProgram(int program);

	public abstract String getProgramInfoLog(int program, int maxLength);

	public abstract void activeTexture(int unit);

	public abstract void bindTexture(int target, int texture);
}
