/*
 * Receives a Cell through an ObjectHandler callback, stores it as the activity's sentCell, then
 * posts a GameStateUiTask to the UI thread.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.game.Cell;

class RemoteGameListener implements ObjectHandler {
	
	final RemoteGameActivity activity;
	
	RemoteGameListener(RemoteGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void accept(Object obj) {
		onRemoteGameState((Cell) obj);
	}

	public void onRemoteGameState(Cell cell) {
		activity.sentCell = cell;
		activity.runOnUiThread(new GameStateUiTask(this, cell));
	}
	
}
