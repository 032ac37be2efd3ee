/*
 * Uniform whose value is a boxed Float, which UniformBuffer packs as one float slot.
 */
package app.graphics.uniform;

public class UniformFloat extends Uniform
{
	public UniformFloat(float value)
	{
		super(value);
	}
}
