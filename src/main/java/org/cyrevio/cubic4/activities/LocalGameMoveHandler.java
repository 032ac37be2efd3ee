/*
 * Adapts the generic ObjectHandler callback to LocalGameActivity for move notifications.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.game.LocalGame;

class LocalGameMoveHandler implements ObjectHandler {
    final LocalGameActivity activity;
    
    LocalGameMoveHandler(LocalGameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void accept(Object obj) {
        // The object must be a LocalGame; anything else throws ClassCastException here.
        onMove((LocalGame) obj);
    }
    
    /**
     * Forwards the game's current player to the activity's onGameUpdate.
     */
    public void onMove(LocalGame game) {
        activity.onGameUpdate(game.current);
    }
}
