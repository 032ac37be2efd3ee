/*
 * Holds one element's placement as two PositionSpec values, one per axis, each with a type, unit,
 * border side and offset. fromJson builds a Position from an object with "x" and "y" entries, and
 * copyFrom overwrites both specs field by field and then calls onChanged, the hook that LayoutNode
 * overrides to recompute its origin and absolute position.
 */
package app.ui.layout;

import app.util.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
Position information for a single element.<br>
element position.
*/
public class Position {
	/** horizontal alignment */
	protected final PositionSpec horizontal = new PositionSpec();
	/** vertical alignment */
	protected final PositionSpec vertical;

	/** construct Position */
	public Position() {
		this.vertical = new PositionSpec();
	}//Position

	/** construct Position */
	private Position(Unit unitX, PositionType typeX, BorderSide borderX, float valueX,
									 Unit unitY, PositionType typeY, BorderSide borderY, float valueY) {

		this.horizontal.type = typeX;
		this.horizontal.unit = unitX;
		this.horizontal.border = borderX;
		this.horizontal.value = valueX;
		this.vertical = new PositionSpec();
		this.vertical.type = typeY;
		this.vertical.unit = unitY;
		this.vertical.border = borderY;
		this.vertical.value = valueY;
	}//Position

	/**
	Parse a position from the specified JSON object.
	*@param json	position definition
	*/
	public static Position fromJson(JSONObject json) {
		try {
			JSONObject node = json.getJSONObject("x");
			Unit unitX = Unit.valueOf(node.getString("u_type"));
			PositionType typeX = PositionType.valueOf(node.getString("p_type"));
			// The border is read only for relative positions; absolute ones keep a null border,
			// which LayoutNode ignores because it checks the type before the border.
			BorderSide borderX = null;
			if (typeX == PositionType.relative)
				borderX = BorderSide.valueOf(node.getString("r_type"));
			float valueX = (float)node.getDouble("value");
			node = json.getJSONObject("y");
			Unit unitY = Unit.valueOf(node.getString("u_type"));
			PositionType typeY = PositionType.valueOf(node.getString("p_type"));
			BorderSide borderY = null;
			if (typeY == PositionType.relative)
				borderY = BorderSide.valueOf(node.getString("r_type"));
			float valueY = (float)node.getDouble("value");
			return new Position(unitX, typeX, borderX, valueX, unitY, typeY, borderY, valueY);
		} catch (JSONException exc) {
			// A missing key or non-numeric value is reported here and yields null instead of a
			// Position, so callers must check the result.
			ErrorHandler.reportException(exc, "OV_POS_JSON", "Error parsing JSON", false);
			return null;
		}//try
	}//fromJson

	/** make copy of the specified position */
	public void copyFrom(Position alt) {
		this.horizontal.type = alt.horizontal.type;
		this.horizontal.unit = alt.horizontal.unit;
		this.horizontal.border = alt.horizontal.border;
		this.horizontal.value = alt.horizontal.value;
		this.vertical.type = alt.vertical.type;
		this.vertical.unit = alt.vertical.unit;
		this.vertical.border = alt.vertical.border;
		this.vertical.value = alt.vertical.value;
		// Called only after all eight fields are set, so a subclass recomputes from a complete
		// position.
		onChanged();
	}//copyFrom

	/** called after the position has changed */
	public void onChanged() {
	}//onChanged
}//Position
