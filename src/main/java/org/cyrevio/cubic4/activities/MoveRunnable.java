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
        // Runs on the UI thread and shows the status of this move.
        callback.activity.dialog.showMatchStatus(callback.activity, move);
    }
}
