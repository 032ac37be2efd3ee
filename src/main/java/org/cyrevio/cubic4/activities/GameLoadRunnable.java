package org.cyrevio.cubic4.activities;

import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.network.SubmitMoveTask;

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
        // SubmitMoveTask request. CampaignManager.getCampaign() must not be null here.
        callback.activity.dialog.showWaitingStatus(
                callback.activity, CampaignManager.isTransmitting(), CampaignManager.getCampaign());
        SubmitMoveTask local = RemoteGameActivity.newRequest(callback.activity, callback.activity.resultListener);
        local.setMove(CampaignManager.getCampaign().id, game.index).execute();
    }
}
