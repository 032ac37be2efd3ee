/*
 * Uniform whose value is a boxed Integer, which UniformBuffer packs as one int slot.
 */
package app.graphics.uniform;

public class UniformInt extends Uniform
{
	public UniformInt(int value)
	{
		super(value);
	}
}
