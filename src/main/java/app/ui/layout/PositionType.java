package app.ui.layout;

/**
Types of element position. Absolute or relative to a border.<br>
*/
public enum PositionType {
	/**
	 * Names are parsed from the JSON "p_type" field with valueOf. toString returns the same name.
	 */
	absolute,
	relative;

	/** convert to string */
	@Override
	public String toString() {
		return name();
	}//toString
}//PositionType
