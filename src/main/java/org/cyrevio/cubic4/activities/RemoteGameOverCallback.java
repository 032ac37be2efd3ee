/*
 * Receives a finished online game through the ObjectHandler interface and hands it to a
 * RemoteGameOverTask posted on the activity's UI thread, where the game-over panel is shown.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.game.ActiveGame;

class RemoteGameOverCallback implements ObjectHandler {

    final RemoteGameActivity activity;

    RemoteGameOverCallback(RemoteGameActivity remoteGameActivity) {
        this.activity = remoteGameActivity;
    }

    @Override
    public void accept(Object object) {
        // Anything other than an ActiveGame makes this cast throw ClassCastException.
        onGameOver((ActiveGame) object);
    }

    public void onGameOver(ActiveGame value) {
        // Dialog work must run on the UI thread, so the status display is posted there.
        activity.runOnUiThread(new RemoteGameOverTask(this, value));
    }
}
