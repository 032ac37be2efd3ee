package app.ui.layout;

/**
Units of measure of layout values. Names are parsed from JSON with valueOf.<br>
*/
public enum Unit {
	/** fraction of the parent's extent */
	relative,
	/** millimetres on the screen */
	mm,
	/** screen pixels */
	px
}//Unit
