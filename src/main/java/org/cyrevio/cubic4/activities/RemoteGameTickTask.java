package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.render.RemoteGameRenderer;

class RemoteGameTickTask implements Runnable {
    final RemoteGameActivity activity;
    
    RemoteGameTickTask(RemoteGameActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Reaches the renderer through the static gameView. The cast requires its mode renderer to be
     * a RemoteGameRenderer.
     */
    @Override
    public void run() {
        ((RemoteGameRenderer) RemoteGameActivity.gameView.renderer.modeRenderer).refreshSelection();
    }
}
