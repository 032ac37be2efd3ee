package app.util;

/**
 * Font description: texture name, label and size, fixed at construction.
 */
public class FontInfo implements Asset
{
	public final int width;
	public final int height;
	public final String textureName;
	public final String label;

	public FontInfo(String textureName, String label, int width, int height)
	{
		this.width = width;
		this.height = height;
		this.label = label;
		this.textureName = textureName;
	}
}
