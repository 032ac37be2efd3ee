package app.ui.screen;

import app.scene.load.UiElement;

import java.util.Comparator;

/**
 * Orders overlay items by ascending level. Equal indices compare as 0, and Collections.sort is
 * stable, so they keep their order.
 */
final class DepthComparator implements Comparator {

	/** compare index */
	public int compareIndex(UiElement alt, UiElement altAgain) {
		return alt.level < altAgain.level ? -1: alt.level == altAgain.level ? 0: 1;
	}

	/** function compare */
	@Override
	public int compare(Object item, Object another) {
		return compareIndex((UiElement)item, (UiElement)another);
	}//compare
}//DepthComparator
