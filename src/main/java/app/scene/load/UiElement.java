/*
 * A positioned, colored UI element with a shader name, a layer level and a size spec, built from
 * one JSON overlay entry.
 */
package app.scene.load;

import app.ui.layout.Position;
import app.math.vector.Vec4;
import app.util.Asset;

import org.json.JSONException;
import org.json.JSONObject;

public class UiElement implements Asset {

	public final String name, shaderName;
	public final Vec4 color;
	public final Position position;
	public final int level;
	public final DimensionSpec dimension;
	
	/**
	 * Optional and mutable; set only when the JSON entry has texture_name.
	 */
	public String textureName;
	
	public UiElement(String name, String shaderName, Vec4 color, Position position, int level,
			DimensionSpec dimension) {
		this.name = name;
		this.shaderName = shaderName;
		this.color = color;
		this.position = position;
		this.level = level;
		this.dimension = dimension;
	}
	
	/**
	 * name, shader_name, color, position, dimension and level are required keys, and a missing one
	 * throws JSONException.
	 */
	public static UiElement parse(JSONObject data) throws JSONException {
		String name = data.getString("name");
		String shaderName = data.getString("shader_name");
		Vec4 color = JsonLoader.parseVec4(data.getJSONObject("color"));
		Position position = Position.fromJson(data.getJSONObject("position"));
		// DimensionSpec.parse catches its own JSON errors and returns null when its reporter
		// returns, so dimension may be null.
		DimensionSpec dimension = DimensionSpec.parse(data.getJSONObject("dimension"));
		int level = data.getInt("level");
		
		UiElement uiElement = new UiElement(name, shaderName, color, position, level, dimension);
		
		if(data.has("texture_name")) {
			uiElement.textureName = data.getString("texture_name");
		}
		
		return uiElement;
	}
	
	public String getName() {
		return name;
	}
}
