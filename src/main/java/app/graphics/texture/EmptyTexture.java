/*
 * Concrete Texture with no added behaviour, which Texture.createEmpty uses for placeholders.
 */
package app.graphics.texture;

final class EmptyTexture extends Texture
{
  EmptyTexture(int id, int width, int height, TextureParams params)
  {
    super(id, width, height, params);
  }
}
