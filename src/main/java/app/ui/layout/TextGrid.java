package app.ui.layout;

/**
Grid of text.<br>
*/
public class TextGrid extends ElementLayout {
	/** labels to initialize with */
	public String[] labels = null;
	/** font type */
	public final FontSize font;
	/** grid height in pixels */
	public final int gridHeight;
	/** grid width in pixels */
	public final int gridWidth;
	public final FontMetadata glyphs;
	/** number of columns. */
	public final int columns;
	/** number of rows. */
	public final int rows;

	/** construct TextGrid */
	public TextGrid(Element parent, FontMetadata glyphs, FontSize font, int columns, int rows) {
		// Size in pixels comes from columns, rows and the glyph aspect ratio, e.g. 8x16 glyphs
		// give 0.5.
		super(parent, font.computeSize(columns, rows, glyphs.glyphWidth/(float)glyphs.glyphHeight), Unit.px);
		this.font = font;
		// Texture size in pixels, e.g. 10 columns of 8-pixel glyphs give 80.
		this.gridWidth = glyphs.glyphWidth*columns;
		this.gridHeight = glyphs.glyphHeight*rows;
		this.glyphs = glyphs;
		this.columns = columns;
		this.rows = rows;
	}//TextGrid

	/** construct TextGrid */
	public TextGrid(Element parent, FontMetadata glyphs, FontSize font, String[] labels) {
		// The longest label sets the column count and the number of labels sets the row count.
		this(parent, glyphs, font, maxLength(labels), labels.length);
		this.labels = labels;
	}//TextGrid

	/** length of the longest label */
	private static int maxLength(String[] labels) {
		// Returns 0 for an empty array.
		int max = 0;
		for (String label : labels) {
			if (label.length() > max)
				max = label.length();
		}//for
		return max;
	}//maxLength
}//TextGrid
