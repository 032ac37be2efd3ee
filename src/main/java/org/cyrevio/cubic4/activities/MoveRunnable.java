package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.game.ActiveGame;

class MoveRunnable implements Runnable {

    final MoveCallback2 callback;
    final ActiveGame move;

    MoveRunnable(MoveCallback2 moveCallback2, ActiveGame value) {
        this.callback = moveCallback2;
        this.move = value;
    }

    @Override
    public void run() {
        // Runs on the UI thread once the online game has ended, and shows its game-over panel.
        callback.activity.dialog.showGameOver(callback.activity, move);
    }
}
