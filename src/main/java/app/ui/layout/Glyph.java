/*
 * Pairs one character with its RGBA pixel buffer; both are set once and never replaced.
 */
package app.ui.layout;

import java.nio.ByteBuffer;

/**
One character of a font with its pixels, ready for texSubImage2D.<br>
*/
public class Glyph {
	/** character shown by this glyph */
	public final char character;
	/** RGBA pixels, glyphWidth by glyphHeight of the font */
	public final ByteBuffer pixels;

	/** construct Glyph */
	public Glyph(char character, ByteBuffer pixels) {
		this.character = character;
		// The buffer is stored as given, so its position and contents are shared with whoever
		// built it.
		this.pixels = pixels;
	}//Glyph
}//Glyph
