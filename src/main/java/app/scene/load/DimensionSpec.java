/*
 * Holds a two-axis size for a UI element, with each axis given as a unit kind plus a value, and
 * builds it either from JSON or as an empty placeholder that carries only a parent name.
 */
package app.scene.load;

import app.ui.layout.Unit;
import app.util.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class DimensionSpec {
	
	public final Unit xType, yType;
	public final float xValue, yValue;
	
	public String parentName;
	
	private DimensionSpec(String parentName, Unit xType, Unit yType, float xValue, float yValue) {
		this.parentName = parentName;
		this.xType = xType;
		this.yType = yType;
		this.xValue = xValue;
		this.yValue = yValue;
	}
	
	/**
	 * Placeholder with no units and both values set to -1, used when only the parent name is
	 * known.
	 */
	public DimensionSpec(String parentName) {
		this.parentName = parentName;
		xValue = -1;
		xType = null;
		yType = null;
		yValue = -1;
	}
	
	public static DimensionSpec parse(JSONObject data) {
		DimensionSpec dimensionSpec = null;
		
		try {
			String parentName = data.has("parent_name") ? data.getString("parent_name") : null;
			// Enum valueOf needs the exact constant name; an unknown name raises
			// IllegalArgumentException, which the JSONException catch below does not handle.
			Unit xType = Unit.valueOf(data.getString("x_type"));
			Unit yType = Unit.valueOf(data.getString("y_type"));
			float xValue = (float) data.getDouble("x_value");
			float yValue = (float) data.getDouble("y_value");
			dimensionSpec = new DimensionSpec(parentName, xType, yType, xValue, yValue);
		}
		catch (JSONException exception) {
			ErrorHandler.reportException(exception, "OV_STRUCT","Failed to read dimension values: ", true);
		}
		
		return dimensionSpec;
	}
	
}
