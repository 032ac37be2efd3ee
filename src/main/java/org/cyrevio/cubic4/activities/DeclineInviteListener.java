/*
 * Handles a click on a decline-invite dialog. It builds a DeclineInviteTask for the stored game's
 * id with a callback that refreshes this listener's match when the task reports false, and
 * executes the task.
 */
package org.cyrevio.cubic4.activities;

import android.content.DialogInterface;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.network.DeclineInviteTask;

/**
 * Starts the decline task for the game.
 */
class DeclineInviteListener implements DialogInterface.OnClickListener {
    final OnlineMatch match;
    /**
     * Read when the dialog is clicked, so the id sent is the game's id at that moment.
     */
    final ActiveGame game;

    DeclineInviteListener(OnlineMatch match, ActiveGame game) {
        this.match = match;
        this.game = game;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs a DeclineInviteTask for this game's id whichever button was pressed; the
        // DeclineInviteCallback receives this listener.
        DeclineInviteTask.create(match, new DeclineInviteCallback(this), game.id).execute();
    }
}
