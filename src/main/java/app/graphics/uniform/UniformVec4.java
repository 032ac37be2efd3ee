/*
 * Uniform holding a Vec4, which UniformBuffer packs as four floats, x, y, z, w.
 */
package app.graphics.uniform;

import app.math.vector.Vec4;

public class UniformVec4 extends Uniform
{
	public UniformVec4(Vec4 value)
	{
		super(value);
	}
}
