/*
 * Runs on the UI thread after SendMoveCallback and sends the chosen move to the server. The
 * request reports back to the activity's moveListener.
 */
package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.game.Cell;

class SendMoveUiTask implements Runnable {

    final SendMoveCallback callback;
    final Cell cell;

    SendMoveUiTask(SendMoveCallback callback, Cell cell) {
        this.callback = callback;
        this.cell = cell;
    }

    @Override
    public void run() {
        // Shows the waiting status first, then sends the campaign id and cell index as a new
        // SubmitMoveTask request. CampaignManager.getCampaign() must not be null here.
        callback.activity.dialog.showWaitingStatus(
                callback.activity, CampaignManager.isTransmitting(), CampaignManager.getCampaign());
        // A fresh request object is built from newMoveRequest for every move, and the cell goes
        // out by its index alone.
        RemoteGameActivity.newMoveRequest(callback.activity, callback.activity.moveListener)
                .setMove(CampaignManager.getCampaign().id, cell.index).execute();
    }
}
