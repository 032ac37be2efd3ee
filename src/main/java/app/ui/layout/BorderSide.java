package app.ui.layout;

/**
Layout border sides.<br>
*/
public enum BorderSide {
	/** left side */
	leftBorder("lb"),
	/** right side */
	rightBorder("rb"),
	/** center side */
	center("ct"),
	/** top border */
	topBorder("tb"),
	/** bottom border */
	bottomBorder("bb");
	/** type of border side */
	public final String code;

	/** construct BorderSide */
	BorderSide(String type) {
		// The short code is stored only. fromJson parses "r_type" by enum name, not by this code.
		this.code = type;
	}//BorderSide

	/** convert to string */
	@Override
	public String toString() {
		return name();
	}//toString
}//BorderSide
