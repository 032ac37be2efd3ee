/*
 * A UI element that also carries text lines, a font, a font size, a text color, and character and
 * line limits, all parsed from one JSON overlay entry.
 */
package app.scene.load;

import app.ui.layout.FontSize;
import app.ui.layout.Position;
import app.math.vector.Vec3;
import app.math.vector.Vec4;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextElement extends UiElement {
	
	public final FontSize fontSize;
	public final String[] text;
	public final String fontName;
	public final Vec3 textColor;
	public final int maxChars;
	public final int lines;
	
	public TextElement(String name, String shaderName, String parentName, int level, String fontName, String[] text, FontSize fontSize,
			int maxChars, int lines, Vec4 color, Vec3 textColor, Position position) {
		// Text elements get a placeholder dimension that holds only the parent name, with no units
		// and values of -1.
		super(name, shaderName, color, position, level, new DimensionSpec(parentName));
		this.fontSize = fontSize;
		this.text = text;
		this.fontName = fontName;
		this.textColor = textColor;
		this.maxChars = maxChars;
		this.lines = lines;
	}
	
	/**
	 * name, shader_name, font_name, color, position, font_size, max_chars, lines, level, textColor
	 * and text are all required keys, so any missing one throws JSONException; only parent_name is
	 * optional.
	 */
	public static TextElement parseText(JSONObject data) throws JSONException {
		String name = data.getString("name");
		String shaderName = data.getString("shader_name");
		String fontName = data.getString("font_name");
		Vec4 color = JsonLoader.parseVec4(data.getJSONObject("color"));
		Position position = Position.fromJson(data.getJSONObject("position"));
		FontSize fontSize = FontSize.fromJson(data.getJSONObject("font_size"));
		int maxChars = data.getInt("max_chars");
		int lines = data.getInt("lines");
		int level = data.getInt("level");
		
		String parentName = null;
		
		//Get parent name if exists.
		if(data.has("parent_name")) {
			parentName = data.getString("parent_name");
		}
		
		//Get text color.
		Vec3 textColor = JsonLoader.parseVec3(data.getJSONObject("textColor"));
		
		JSONArray textArray = data.getJSONArray("text");
		
		// Each array entry becomes one string, in order; an empty array yields an empty array.
		String[] texts = new String[textArray.length()];
		
		for (int i = 0; i < textArray.length(); i++) {
			texts[i] = textArray.getString(i);
		}
		
		return new TextElement(name, shaderName, parentName, level, fontName, texts, fontSize, maxChars, lines, color, textColor, position);
	}
}
