package graphics;

import app.assets.AssetLibrary;
import app.graphics.GraphicsConstants;
import app.graphics.texture.Texture;
import app.shader.ShaderProgram;
import app.ui.layout.FontMetadata;
import app.util.AssetLoader;
import app.util.ScreenMetrics;

/**
 * Static holders that are null until assigned. The getters dereference manager, so it must be set
 * first.
 */
public class Assets
{
	public static AssetLibrary manager;
	public static AssetLoader loader;
    public static GraphicsConstants constants;
    public static GraphicsApi gl;
    public static ScreenMetrics display;

	/**
	 * Results are cast, so an entry of another type throws ClassCastException.
	 */
	public static ShaderProgram getShader(String name)
	{
		return (ShaderProgram)manager.shaders.getAsset(name, true);
	}

	public static Texture getTexture(String name)
	{
		return (Texture)manager.textures.getAsset(name, true);
	}

	public static FontMetadata getFont(String name)
	{
		return (FontMetadata)manager.fonts.getAsset(name, true);
	}

}
