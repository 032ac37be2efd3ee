package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.game.ActiveGame;

class MoveCallback implements ObjectHandler {

    final RemoteGameActivity activity;

    MoveCallback(RemoteGameActivity remoteGameActivity) {
        this.activity = remoteGameActivity;
    }

    @Override
    public void accept(Object object) {
        onMove((ActiveGame) object);
    }

    public void onMove(ActiveGame value) {
        // Passes on only the game's current player. It runs on the caller's thread, unlike MoveCallback2.
        activity.onGameUpdate(value.current);
    }
}
