/*
 * Holds an element's size as two immutable extents, one for x and one for y, each pairing a value
 * with its Unit, together with the parent element. The shorter constructors funnel into the full
 * one, so every path builds both extents the same way.
 */
package app.ui.layout;

import app.math.vector.Vec2;

/**
Size of an element along the x- and y-axis, each with its unit, and its parent.<br>
*/
public class ElementLayout {
	/** size along one axis */
	public static class Extent {
		/** size value */
		public final float value;
		/** unit of the value */
		public final Unit type;

		/** construct Extent */
		Extent(float value, Unit type) {
			// The constructor is package-private, so extents are created only inside this package,
			// here by the ElementLayout constructors.
			this.value = value;
			this.type = type;
		}//Extent
	}//Extent

	/** parent element, null for a top-level element */
	public final Element parent;
	/** width */
	public final Extent x;
	/** height */
	public final Extent y;

	/** construct ElementLayout */
	public ElementLayout(Element parent, float width, float height, Unit xUnit, Unit yUnit) {
		this.parent = parent;
		// Units and values are stored as given; nothing here checks for null or negative input.
		this.x = new Extent(width, xUnit);
		this.y = new Extent(height, yUnit);
	}//ElementLayout

	/** construct ElementLayout with one unit for both axes */
	public ElementLayout(Element parent, float width, float height, Unit unit) {
		this(parent, width, height, unit, unit);
	}//ElementLayout

	/** construct ElementLayout from a size */
	public ElementLayout(Element parent, Vec2 size, Unit unit) {
		// The vector's two floats are copied, so later changes to size do not alter this layout.
		this(parent, size.x, size.y, unit);
	}//ElementLayout
}//ElementLayout
