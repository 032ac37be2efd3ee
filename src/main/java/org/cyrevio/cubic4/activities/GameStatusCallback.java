package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.CampaignManager;

class GameStatusCallback implements ObjectHandler {

    final RemoteGameActivity activity;

    GameStatusCallback(RemoteGameActivity remoteGameActivity) {
        this.activity = remoteGameActivity;
    }

    @Override
    public void accept(Object object) {
        onResult((String) object);
    }

    public void onResult(String value) {
        // A null value means no response, so CampaignManager is told of the move only when a value
        // arrives.
        if (value != null)
            CampaignManager.onLocalMove(activity.remoteGame);
    }
}
