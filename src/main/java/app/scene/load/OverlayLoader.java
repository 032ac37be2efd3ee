/*
 * Parses a JSON document with an overlays array into an OverlayGroup named after the asset,
 * building a text element or a plain UI element for each entry.
 */
package app.scene.load;

import app.util.Asset;
import app.util.FileLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverlayLoader extends JsonLoader {

	public OverlayGroup parseOverlays(String name, String source, boolean throwException) {
		OverlayGroup overlayGroup;

		try {
			JSONObject jsonObject = new JSONObject(source);

			//Get Overlay array.
			JSONArray jsonArray = jsonObject.getJSONArray("overlays");
			overlayGroup = new OverlayGroup(name);
			
			for (int i = 0; i < jsonArray.length(); i++) {
				//Get the inner object.
				JSONObject data = jsonArray.getJSONObject(i);
				
				// An entry is a text element when it has a text key; otherwise it is parsed as a
				// plain element.
				if(data.has("text")) {
					TextElement textElement = TextElement.parseText(data);
					
					overlayGroup.add(textElement);
				}
				else {
					UiElement uiElement = UiElement.parse(data);
					
					overlayGroup.add(uiElement);
				}
				
			}

		}
		catch (JSONException exception) {
			FileLogger.logException("Failed to parse JSON for: " + name, exception);
			if (throwException) {
				// The rethrown exception carries only the name; the JSON cause is in the log entry
				// written just above.
				throw new IllegalArgumentException("Failed to parse Overlay JSON for: " + name);
			}
			
			overlayGroup = null;
		}

		return overlayGroup;
	}

	@Override
	public Asset parse(String name, String source, boolean throwException) {
		return parseOverlays(name, source, throwException);
	}
}
