/*
 * Describes a glyph height in a Unit, read from JSON or built directly, and turns a grid of glyphs
 * into a pixel size using the display from Assets.
 */
package app.ui.layout;

import app.math.vector.Vec2;
import graphics.Assets;

import org.json.JSONException;
import org.json.JSONObject;

/**
Size of a font: the height of one glyph, in a unit.<br>
*/
public class FontSize {
	/** unit of the height */
	public final Unit unit;
	/** glyph height */
	public final float height;

	/** construct FontSize */
	public FontSize(Unit unit, float height) {
		this.unit = unit;
		this.height = height;
	}//FontSize

	/**
	Parse a font size of the form {"u_type": "mm", "value": 3}.
	*@param json	font size definition
	*/
	public static FontSize fromJson(JSONObject json) throws JSONException {
		// Missing keys or non-numeric values throw JSONException. A u_type that is not exactly
		// relative, mm or px makes valueOf throw IllegalArgumentException.
		return new FontSize(Unit.valueOf(json.getString("u_type")), (float)json.getDouble("value"));
	}//fromJson

	/** size in pixels of a grid of columns by rows glyphs, glyphAspect being glyph width over height */
	public Vec2 computeSize(int columns, int rows, float glyphAspect) {
		// mm are converted like LayoutNode's mm values; relative heights are a fraction of the screen height.
		final float px = unit == Unit.px ? height: (unit == Unit.mm ? Assets.display.metersToYPixels(height / 1000f): height*Assets.display.height);
		// Example: a px height of 20 with 10 columns, 2 rows and glyphAspect 0.5 gives 100 by 40
		// pixels. For mm, metersToYPixels truncates the height to whole pixels before the
		// multiplication.
		return new Vec2(columns*px*glyphAspect, rows*px);
	}//computeSize
}//FontSize
