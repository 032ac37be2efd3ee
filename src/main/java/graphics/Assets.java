package graphics;

import app.assets.AssetLibrary;
import app.graphics.GraphicsConstants;
import app.graphics.texture.Texture;
import app.shader.ShaderProgram;
import app.ui.layout.FontMetadata;
import app.util.AssetLoader;
import app.util.ScreenMetrics;

/**
 * Static holders that are null until assigned. The getters dereference library, so it must be set
 * first.
 */
public class Assets
{
	public static AssetLibrary library;
	public static AssetLoader loader;
    public static GraphicsConstants constants;
    public static GraphicsApi gl;
    public static ScreenMetrics display;

	/**
	 * Results are cast, so an entry of another type throws ClassCastException.
	 */
	public static ShaderProgram getShader(String name)
	{
		return (ShaderProgram)library.shaders.getAsset(name, true);
	}

	public static Texture getTexture(String name)
	{
		return (Texture)library.textures.getAsset(name, true);
	}

	public static FontMetadata getFont(String name)
	{
		return (FontMetadata)library.fonts.getAsset(name, true);
	}

}
