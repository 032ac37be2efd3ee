package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.game2.Player;

/**
 * Passes the game result to the activity.
 */
class GameResultListener implements ObjectHandler {
    final LocalGameActivity activity;

    GameResultListener(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The object must be a Player, the foul player; any other type throws ClassCastException.
        onResult((Player) o);
    }

    public void onResult(Player foulPlayer) {
        activity.onGameOver(foulPlayer);
    }
}
