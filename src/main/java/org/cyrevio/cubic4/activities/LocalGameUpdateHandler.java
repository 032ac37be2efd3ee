/*
 * Receives a LocalGame through an ObjectHandler callback and hands it to runOnUiThread inside a
 * LocalGameUiTask, since views may only change on the UI thread; that task shows the game-over
 * panel.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.game.LocalGame;

class LocalGameUpdateHandler implements ObjectHandler {

    final LocalGameActivity activity;
    
    LocalGameUpdateHandler(LocalGameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void accept(Object obj) {
        onUpdate((LocalGame) obj);
    }
    
    public void onUpdate(LocalGame state) {
        activity.runOnUiThread(new LocalGameUiTask(this, state));
    }
}
