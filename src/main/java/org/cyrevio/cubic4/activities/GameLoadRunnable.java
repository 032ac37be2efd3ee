package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.game.Cell;

class GameLoadRunnable implements Runnable {

    final GameLoadCallback callback;
    final Cell game;

    GameLoadRunnable(GameLoadCallback gameLoadCallback, Cell value) {
        this.callback = gameLoadCallback;
        this.game = value;
    }

    @Override
    public void run() {
        // Shows the waiting status first, then sends the campaign id and cell index as a new
        // LocalMoveListener request. CampaignManager.getCampaign() must not be null here.
        callback.activity.dialog.showWaitingStatus(
                callback.activity, CampaignManager.isTransmitting(), CampaignManager.getCampaign());
        LocalMoveListener local = RemoteGameActivity.newRequest(callback.activity, callback.activity.resultListener);
        local.setPosition(CampaignManager.getCampaign().id, game.index).execute();
    }
}
