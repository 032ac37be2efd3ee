/*
 * Receives a String result for a sent move and, when one arrives, applies the activity's sentCell
 * through CampaignManager.applyLocalMove.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.CampaignManager;

class MoveSentCallback implements ObjectHandler {

    final RemoteGameActivity activity;

    MoveSentCallback(RemoteGameActivity remoteGameActivity) {
        this.activity = remoteGameActivity;
    }

    @Override
    public void accept(Object object) {
        // Anything other than a String or null throws ClassCastException. sentCell is read only
        // once the result arrives.
        onResult((String) object);
    }

    public void onResult(String value) {
        // A null value means no response, so the move is applied only when a value arrives.
        if (value != null)
            CampaignManager.applyLocalMove(activity.sentCell);
    }
}
