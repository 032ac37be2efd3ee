/*
 * Runnable posted by LocalGameUpdateHandler; on the UI thread it shows the game-over panel of the
 * activity's dialog for the LocalGame it captured.
 */
package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.game.LocalGame;

class LocalGameUiTask implements Runnable {
    final LocalGame state;
    final LocalGameUpdateHandler outer;

    LocalGameUiTask(LocalGameUpdateHandler outer, LocalGame state) {
        this.outer = outer;
        this.state = state;
    }

    @Override
    public void run() {
        outer.activity.dialog.showGameOver(outer.activity, state);
    }
}
