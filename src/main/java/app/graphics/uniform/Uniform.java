/*
 * Base for shader uniforms, holding a value whose type each subclass fixes.
 */
package app.graphics.uniform;

public abstract class Uniform
{
	public Object value;

	public Uniform(Object value)
	{
		this.value = value;
	}
}
