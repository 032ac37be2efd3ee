package app.graphics.texture;

/**
 * Package-private; created through Texture.createEmpty.
 */
final class EmptyTexture extends Texture
{
  EmptyTexture(int minFilter, int magFilter, int wrapMode, TextureParams params)
  {
    super(minFilter, magFilter, wrapMode, params);
  }
}
