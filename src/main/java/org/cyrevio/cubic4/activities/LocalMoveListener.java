/*
 * Forwards a move notification, carried as a Player, to LocalGameActivity.onGameUpdate.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.game2.Player;

/**
 * Passes the player to move to the activity.
 */
class LocalMoveListener implements ObjectHandler {
    final LocalGameActivity activity;

    LocalMoveListener(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The object must be a Player, the one to move; any other type throws ClassCastException.
        onResult((Player) o);
    }

    public void onResult(Player current) {
        // Calls the activity directly on whatever thread accept runs on; no thread switch happens
        // here.
        activity.onGameUpdate(current);
    }
}
