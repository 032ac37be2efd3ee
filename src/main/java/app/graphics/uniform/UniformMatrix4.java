/*
 * Uniform whose value is a float array that UniformBuffer reads as 16 floats.
 */
package app.graphics.uniform;

public class UniformMatrix4 extends Uniform
{
	public UniformMatrix4(float[] value)
	{
		super(value);
	}
}
