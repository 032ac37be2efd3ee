/*
 * Carries an ActiveGame from RemoteGameOverCallback onto the UI thread. It reaches the activity
 * and its dialog through the callback's activity field, not through a reference of its own.
 */
package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.game.ActiveGame;

class RemoteGameOverTask implements Runnable {

    final RemoteGameOverCallback callback;
    final ActiveGame game;

    RemoteGameOverTask(RemoteGameOverCallback callback, ActiveGame game) {
        this.callback = callback;
        this.game = game;
    }

    @Override
    public void run() {
        // Runs on the UI thread once the online game has ended, and shows its game-over panel.
        callback.activity.dialog.showGameOver(callback.activity, game);
    }
}
