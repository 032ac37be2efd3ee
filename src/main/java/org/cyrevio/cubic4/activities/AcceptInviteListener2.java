package org.cyrevio.cubic4.activities;

import android.content.DialogInterface;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.network.DeclineInviteTask;

/**
 * Starts the decline task for the game.
 */
class AcceptInviteListener2 implements DialogInterface.OnClickListener {
    final OnlineMatch match;
    final ActiveGame game;

    AcceptInviteListener2(OnlineMatch match, ActiveGame game) {
        this.match = match;
        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs a DeclineInviteTask for this game's id whichever button was pressed; the
        // LoginCheckCallback receives this listener.
        DeclineInviteTask.create(match, new LoginCheckCallback(this), game.id).execute();
    }
}
