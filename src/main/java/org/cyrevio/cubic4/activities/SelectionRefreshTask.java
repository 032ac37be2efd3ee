/*
 * Asks the local game's renderer to refresh its selection, reaching it through the static
 * LocalGameActivity.gameView, which must already be set when the task runs.
 */
package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.render.LocalGameRenderer;

/**
 * Refreshes the renderer of the local game.
 */
class SelectionRefreshTask implements Runnable {
    final LocalGameActivity activity;

    SelectionRefreshTask(LocalGameActivity activity) {
        this.activity = activity;
    }

    /**
     * Assumes the game view's mode renderer is a LocalGameRenderer; any other renderer makes the
     * cast throw.
     */
    @Override
    public void run() {
        ((LocalGameRenderer) LocalGameActivity.gameView.renderer.modeRenderer).refreshSelection();
    }
}
