/*
 * Handles the Boolean result of a quit-game request: null or true counts as failure and shows a
 * toast, while false refreshes the match's game list.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.DialogUtils;

class QuitGameCallback implements ObjectHandler {

    final QuitGameListener listener;

    QuitGameCallback(QuitGameListener quitGameListener) {
        this.listener = quitGameListener;
    }

    public void onResult(Boolean result) {
        if (result == null || result) {
            DialogUtils.showToast(listener.match, "Failed to quit game.");
        } else  {
            listener.match.refreshGames();
        }
    }

    @Override
    public void accept(Object object) {
        onResult((Boolean) object);
    }
}
