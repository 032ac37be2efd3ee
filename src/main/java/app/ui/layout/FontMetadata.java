/*
 * Loads a font atlas once, at construction, and cuts it into one Glyph per character of label, so
 * every glyph's pixels are ready before getGlyph is called. The atlas comes from the "textures"
 * folder through Assets.loader as ARGB ints, and cut converts each cell to RGBA bytes. getGlyph
 * then finds a glyph by the character's position in label and falls back to blankGlyph.
 */
package app.ui.layout;

import app.assets.AssetKey;
import app.assets.AssetSource;
import app.util.Asset;
import app.util.ImageData;
import graphics.Assets;

import java.nio.ByteBuffer;

/**
 * Font description: texture name, label and glyph size, fixed at construction. The texture holds
 * the characters of label in row-major order, each in a cell of glyphWidth by glyphHeight pixels.
 */
public class FontMetadata implements Asset
{
	public final int glyphWidth;
	public final int glyphHeight;
	public final String textureName;
	public final String label;
	/** transparent glyph, also returned for characters the font lacks */
	public final Glyph blankGlyph;
	private final Glyph[] glyphs;

	public FontMetadata(String textureName, String label, int width, int height)
	{
		this.glyphWidth = width;
		this.glyphHeight = height;
		this.label = label;
		this.textureName = textureName;
		// A new direct buffer is zero-filled, so the blank glyph is fully transparent. The same
		// instance is returned for every missing character.
		this.blankGlyph = new Glyph(' ', ByteBuffer.allocateDirect(width * height * 4));
		final ImageData image = Assets.loader.loadPixels(new AssetKey("textures", textureName, AssetSource.asset));
		// Number of glyph cells per atlas row, rounded down. With a 256-pixel-wide atlas and
		// 16-pixel glyphs there are 16 columns, so character 17 is cut at left 16, top 16. An
		// atlas narrower than one glyph gives 0 columns, and the loop throws ArithmeticException.
		final int columns = image.width / width;
		this.glyphs = new Glyph[label.length()];
		for (int i = 0; i < glyphs.length; i++)
			glyphs[i] = new Glyph(label.charAt(i), cut(image, (i % columns) * width, (i / columns) * height));
	}

	public Glyph getGlyph(char character)
	{
		final int index = label.indexOf(character);
		// indexOf finds the first match, so if label repeats a character, only its first cell is
		// ever returned.
		return index < 0 ? blankGlyph : glyphs[index];
	}

	/**
	 * Copies one cell of the ARGB image into RGBA bytes, the format of the text textures.
	 */
	private ByteBuffer cut(ImageData image, int left, int top)
	{
		final ByteBuffer buffer = ByteBuffer.allocateDirect(glyphWidth * glyphHeight * 4);
		for (int y = 0; y < glyphHeight; y++)
			for (int x = 0; x < glyphWidth; x++)
			{
				// Row-major index into the atlas; a cell reaching past the image's pixel array
				// throws ArrayIndexOutOfBoundsException.
				final int argb = image.pixels[(top + y) * image.width + left + x];
				// The shifts take red, green and blue from bits 16, 8 and 0, then alpha from the
				// top byte, so the bytes come out in R, G, B, A order. Casting to byte keeps the
				// low eight bits.
				buffer.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
			}
		// put has moved the position to the end; rewinding lets the consumer read from the first
		// byte.
		buffer.rewind();
		return buffer;
	}
}
