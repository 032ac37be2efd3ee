/*
 * Dialog button handler that sends a quit request for the stored game's id through QuitGameTask,
 * with QuitGameCallback reporting back to the same OnlineMatch. The button index passed in is
 * ignored.
 */
package org.cyrevio.cubic4.activities;

import android.content.DialogInterface;

import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.network.QuitGameTask;

class QuitGameListener implements DialogInterface.OnClickListener {

    final OnlineMatch match;
    final ActiveGame game;

    QuitGameListener(OnlineMatch onlineMatch, ActiveGame actGame) {
        this.match = onlineMatch;
        this.game = actGame;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        QuitGameTask quitTask = QuitGameTask.create(match, new QuitGameCallback(this), game.id);
        quitTask.execute();
    }
}
