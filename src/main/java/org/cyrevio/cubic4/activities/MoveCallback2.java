package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.game.ActiveGame;

class MoveCallback2 implements ObjectHandler {

    final RemoteGameActivity activity;

    MoveCallback2(RemoteGameActivity remoteGameActivity) {
        this.activity = remoteGameActivity;
    }

    @Override
    public void accept(Object object) {
        onMove((ActiveGame) object);
    }

    public void onMove(ActiveGame value) {
        // Dialog work must run on the UI thread, so the status display is posted there.
        activity.runOnUiThread(new MoveRunnable(this, value));
    }
}
