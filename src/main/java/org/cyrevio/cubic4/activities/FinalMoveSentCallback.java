/*
 * Receives a String result for a sent final move and, when one arrives, reports the activity's
 * sentCell to CampaignManager.onLocalMove.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.CampaignManager;

class FinalMoveSentCallback implements ObjectHandler {

    final RemoteGameActivity activity;

    FinalMoveSentCallback(RemoteGameActivity remoteGameActivity) {
        this.activity = remoteGameActivity;
    }

    @Override
    public void accept(Object object) {
        // Anything other than a String or null throws ClassCastException.
        onResult((String) object);
    }

    /**
     * sentCell is read when the result arrives, not when the move was sent, so it must still hold
     * the sent cell then.
     */
    public void onResult(String value) {
        // A null value means no response, so CampaignManager is told of the move only when a value
        // arrives.
        if (value != null)
            CampaignManager.onLocalMove(activity.sentCell);
    }
}
