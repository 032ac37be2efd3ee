/*
 * Uniform that pairs a texture with a unit, while its value is the separate textureUnitNumber,
 * which UniformBuffer packs as an int.
 */
package app.graphics.uniform;

import app.graphics.texture.Texture;

public class UniformTexture extends Uniform
{
	public Texture texture;
	public final int unit;

	public UniformTexture(Texture texture, int unit, int textureUnitNumber)
	{
		super(textureUnitNumber);
		this.texture = texture;
		this.unit = unit;
	}
}
