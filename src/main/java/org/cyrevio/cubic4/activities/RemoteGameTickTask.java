package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.graphics.GameRenderer;

class RemoteGameTickTask implements Runnable {
    final RemoteGameActivity activity;
    
    RemoteGameTickTask(RemoteGameActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Reaches the renderer through the static gameView. The cast requires it to be a GameRenderer.
     */
    @Override
    public void run() {
        ((GameRenderer) RemoteGameActivity.gameView.engine.renderer).refreshSelection();
    }
}
