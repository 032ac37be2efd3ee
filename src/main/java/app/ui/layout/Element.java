/*
 * A named UI node that pairs a layout with what draws it. The material and texture are fixed at
 * construction, while the input handler and drawing level can change later. The constructor passes
 * the layout up to LayoutNode.
 */
package app.ui.layout;

import app.graphics.texture.Texture;
import app.util.ObjectHandler;
import material.Material;

/**
A user interface element: a laid out node drawn with its material and optional texture.<br>
*/
public class Element extends LayoutNode {
	/** name of the element */
	private final String name;
	/** material to draw with */
	public final Material material;
	/** texture, null when the element has none */
	public final Texture texture;
	/** attached input handler, null when none */
	public ObjectHandler inputHandler;
	/** drawing level, lower levels first */
	public int level;

	/** construct Element */
	public Element(String name, Material material, ElementLayout layout, Texture texture) {
		// Java requires the super call first, so the layout reaches LayoutNode before name,
		// material and texture are set.
		super(layout);
		this.name = name;
		this.material = material;
		this.texture = texture;
	}//Element

	/** function getName */
	public String getName() {
		return name;
	}//getName

	/** attach an input handler */
	public void accept(ObjectHandler handler) {
		// Replaces any earlier handler; passing null detaches it.
		this.inputHandler = handler;
	}//accept

	/** function setLevel */
	public void setLevel(int level) {
		// No range check is made: any int, negative ones included, is stored.
		this.level = level;
	}//setLevel
}//Element
