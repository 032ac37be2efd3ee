package app.ui.layout;

/**
Layout information for single dimension of a layout.<br>
*/
public class PositionSpec {
	/** relative or absolute position */
	public PositionType type;
	/** unit of measure */
	public Unit unit;
	/** border to align with */
	public BorderSide border;
	/** offset value */
	public float value;

	/** construct PositionSpec */
	public PositionSpec() {
		reset();
	}//PositionSpec

	/** function reset */
	public void reset() {
		// Defaults are a relative, centered, zero offset.
		this.type = PositionType.relative;
		this.unit = Unit.relative;
		this.border = BorderSide.center;
		this.value = 0.0f;
	}//reset
}//PositionSpec
