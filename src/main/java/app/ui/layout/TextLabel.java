package app.ui.layout;

import app.graphics.texture.TextureParams;
import app.math.vector.Vec3;
import app.shader.UniformType;
import app.graphics.uniform.UniformVec3;
import app.shader.UniformBinding;
import material.Material;
import graphics.Assets;

/** Element that renders a grid of text into its own texture. */
public class TextLabel extends Element {
	private final Vec3 color;
	/** layout */
	public final TextGrid grid;
	/** glyph set of the font */
	public final FontMetadata glyphSet;
	public final Glyph[] cells;

	/** construct TextLabel */
	protected TextLabel(String name, Material mat, TextGrid layout) {
		// The texture holds exactly one glyph-sized cell per grid position.
		super(name, mat, layout, Assets.loader.create(layout.gridWidth, layout.gridHeight, new TextureParams()));
		final UniformBinding u =  mat.findUniform("uTextColor");
		// The material must declare a vec3 uTextColor. Otherwise construction fails.
		if (u == null || u.type != UniformType.vec3)
			throw new IllegalArgumentException("Shader needs to contain a vec3 uniform by the name of: uTextColor");
		// store uniforms
		this.color = (Vec3)((UniformVec3)u.uniform).value;
		this.grid = layout;
		this.glyphSet = layout.glyphs;
		this.cells = new Glyph[this.grid.columns*this.grid.rows];
		// Cells start blank so that setText always has a character to compare against.
		for (int i = 0; i < cells.length; i++)
			cells[i] = glyphSet.blankGlyph;
		if (layout.labels != null)
			setText(layout.labels);
	}//TextLabel

	/** function setColor */
	public void setColor(float r, float g, float b) {
		color.set(r, g, b);
	}//setColor

	/** function setText
	text to be rendered in multi-line display, one line per array entry.
	Labels can be truncated at a max number of characters. */
	public void setText(String[] labels) {
		// The texture must be bound before texSubImage2D. It is unbound at the end.
		Assets.gl.activeTexture(Assets.constants.getBaseTextureUnit());
		Assets.gl.bindTexture(Assets.constants.texture2D(), texture.id);
		// Rows and characters beyond the grid are dropped. Cells past a shorter label keep their
		// previous glyphs.
		for (int l = 0; l < Math.min(grid.rows, labels.length); l++) {
			final String label = labels[l];
			for (int c = 0; c < Math.min(grid.columns, label.length()); c++) {
				final char chr = label.charAt(c);
				// Row-major index, e.g. row 1, column 2 with 10 columns is cell 12. Unchanged
				// characters skip the upload.
				if (chr == cells[l*grid.columns + c].character)
					continue;
				final Glyph glyph =  glyphSet.getGlyph(chr);
				cells[l*grid.columns + c] = glyph;
				// The pixel offset of the cell is column and row times the glyph size.
				Assets.gl.texSubImage2D(Assets.constants.texture2D(), 0, c*glyphSet.glyphWidth, l*glyphSet.glyphHeight, glyphSet.glyphWidth, glyphSet.glyphHeight,
						texture.params.format, texture.params.type, glyph.pixels);
			}//for
		}//for
		Assets.gl.bindTexture(Assets.constants.texture2D(), 0);
	}//setText
}//TextLabel
