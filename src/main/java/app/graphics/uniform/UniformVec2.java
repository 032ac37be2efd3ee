/*
 * Uniform holding a Vec2, which UniformBuffer packs as two floats, x then y.
 */
package app.graphics.uniform;

import app.math.vector.Vec2;

public class UniformVec2 extends Uniform
{
	public UniformVec2(Vec2 value)
	{
		super(value);
	}
}
