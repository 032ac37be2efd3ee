/*
 * Runnable for a local game activity. When run, it reads both activity.dialog and the controller
 * state, so the dialog must exist by then.
 */
package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.GameController;

/**
 * Shows the game dialog with the current state.
 */
class LocalGameRefreshTask implements Runnable {
    final LocalGameActivity activity;

    LocalGameRefreshTask(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the controller state when this runs, not when the runnable was created.
        activity.dialog.showMatchStatus(activity, GameController.getState());
    }
}
