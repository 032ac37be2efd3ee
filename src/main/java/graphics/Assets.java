package graphics;

import app.assets.AssetManager2;
import app.graphics.GraphicsConstants;
import app.graphics.texture.Texture;
import app.shader.ShaderProgram;
import app.ui.layout.FontMetadata;
import app.util.AssetLoader;
import app.util.DisplayMetrics2;

/**
 * Static holders that are null until assigned. The getters dereference textures, so it must be set
 * first.
 */
public class Assets
{
	public static AssetManager2 textures;
	public static AssetLoader cache;
    public static GraphicsConstants primitives;
    public static GraphicsApi gl;
    public static DisplayMetrics2 events;

	/**
	 * Results are cast, so an entry of another type throws ClassCastException.
	 */
	public static ShaderProgram getShader(String name)
	{
		return (ShaderProgram)textures.shaders.getAsset(name, true);
	}

	public static Texture getTexture(String name)
	{
		return (Texture)textures.textures.getAsset(name, true);
	}

	public static FontMetadata getFont(String name)
	{
		return (FontMetadata)textures.fonts.getAsset(name, true);
	}

}
