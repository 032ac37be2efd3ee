/*
 * Turns an ObjectHandler notification carrying an ActiveGame into a call of the activity's
 * onGameUpdate with only that game's current player.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.game.ActiveGame;

class RemoteGameStartCallback implements ObjectHandler {

    final RemoteGameActivity activity;

    RemoteGameStartCallback(RemoteGameActivity remoteGameActivity) {
        this.activity = remoteGameActivity;
    }

    @Override
    public void accept(Object object) {
        // Anything other than an ActiveGame makes this cast throw ClassCastException.
        onMove((ActiveGame) object);
    }

    public void onMove(ActiveGame value) {
        // Passes on only the game's current player. It runs on the caller's thread, unlike RemoteGameOverCallback.
        activity.onGameUpdate(value.current);
    }
}
