/*
 * Takes the cell chosen for an online move, records it on the activity as sentCell, and posts a
 * SendMoveUiTask that shows the waiting status and submits the move.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.game.Cell;

class SendMoveCallback implements ObjectHandler {

    final RemoteGameActivity activity;

    SendMoveCallback(RemoteGameActivity remoteGameActivity) {
        this.activity = remoteGameActivity;
    }

    @Override
    public void accept(Object object) {
        onLoad((Cell) object);
    }

    public void onLoad(final Cell value) {
        // sentCell is set before posting, so code running later already sees the loaded cell.
        activity.sentCell = value;
        activity.runOnUiThread(new SendMoveUiTask(this, value));
    }
}
