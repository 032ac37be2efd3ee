/*
 * Uniform holding a Vec3, which UniformBuffer packs as three floats, x, y, z.
 */
package app.graphics.uniform;

import app.math.vector.Vec3;

public class UniformVec3 extends Uniform
{
	public UniformVec3(Vec3 value)
	{
		super(value);
	}
}
