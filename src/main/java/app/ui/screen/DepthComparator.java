package app.ui.screen;

import app.scene.load.UiElement;

import java.util.Comparator;

/**
 * Orders overlay items by ascending level. Equal indices compare as 0, and Collections.sort is
 * stable, so they keep their order.
 */
final class DepthComparator implements Comparator<UiElement> {

	/** compare index */
	public int compareIndex(UiElement first, UiElement second) {
		return first.level < second.level ? -1: first.level == second.level ? 0: 1;
	}

	/** function compare */
	@Override
	public int compare(UiElement item, UiElement another) {
		return compareIndex(item, another);
	}//compare
}//DepthComparator
