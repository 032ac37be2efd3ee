/*
 * A named list of UI elements, stored as a single asset.
 */
package app.scene.load;

import app.util.Asset;

import java.util.ArrayList;

public class OverlayGroup extends ArrayList<UiElement> implements Asset {
	
	public String name;
	
	public OverlayGroup(String name) {
		this.name = name;
	}
}
