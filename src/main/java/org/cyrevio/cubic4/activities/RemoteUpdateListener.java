/*
 * Adapts an ObjectHandler callback carrying a game2 Player to RemoteGameActivity.onGameUpdate; a
 * non-Player object throws ClassCastException at the cast.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.game2.Player;

class RemoteUpdateListener implements ObjectHandler {

	final RemoteGameActivity activity;
	
	RemoteUpdateListener(RemoteGameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void accept(Object obj) {
		onRemoteUpdate((Player) obj);
	}
	
	public void onRemoteUpdate(Player player) {
	    activity.onGameUpdate(player);
	}
	
}
