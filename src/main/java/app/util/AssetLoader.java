/*
 * Declares how key-named assets load as textures, pixel data, streams or source text, and how
 * blank textures are created; subclasses implement each operation.
 */
package app.util;

import app.assets.AssetKey;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureParams;
import java.io.InputStream;

public abstract class AssetLoader
{
	public abstract Texture readTexture(AssetKey key);

	public abstract Texture create(int width, int height, TextureParams params);

	public abstract ImageData loadPixels(AssetKey key);

	public abstract InputStream openStream(AssetKey key);

	public abstract String readSource(AssetKey key);

	public static String withTrailingSlash(String source)
	{
		// Empty input stays empty, and otherwise a slash is added only if missing: "res" becomes
		// "res/", while "res/" is unchanged.
		return (source.length() == 0) ? "" : (source.endsWith("/") ? source : source + "/");
	}
}
