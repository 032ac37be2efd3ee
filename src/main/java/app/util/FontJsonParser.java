/*
 * Parses font JSON into FontMetadata from the keys texture_name, label, pxWidth and pxHeight, and
 * parse routes the generic loader entry point here.
 */
package app.util;

import app.scene.load.JsonLoader;
import app.ui.layout.FontMetadata;
import org.json.JSONException;
import org.json.JSONObject;

public class FontJsonParser extends JsonLoader
{
	public FontMetadata parseFont(String name, String text, boolean throwing)
	{
		FontMetadata metadata = null;
		try
		{
			JSONObject fontObject = new JSONObject(text);
			String textureName = fontObject.getString("texture_name");
			String label = fontObject.getString("label");
			int pxWidth = fontObject.getInt("pxWidth");
			int pxHeight = fontObject.getInt("pxHeight");
			metadata = new FontMetadata(textureName, label, pxWidth, pxHeight);
		}
		catch (JSONException e)
		{
			// A missing or wrongly typed key also lands here. When throwing is false the error is
			// only logged and null is returned, so callers must handle a null result.
			ErrorHandler.reportException(e, "FONT_JSON", "Error parsing JSON", throwing);
		}
		return metadata;
	}

	@Override
	public Asset parse(String path, String source, boolean throwing)
	{
		return parseFont(path, source, throwing);
	}
}
