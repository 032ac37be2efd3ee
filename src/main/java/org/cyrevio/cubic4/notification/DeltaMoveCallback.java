package org.cyrevio.cubic4.notification;

import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.response.GameStateResponse;
import app.util.ObjectHandler;

/**
 * Success handler for the delta request. The result must be a GameStateResponse.
 */
final class DeltaMoveCallback implements ObjectHandler {
    @Override
    public void accept(Object o) {
        onDeltaMove((GameStateResponse)o);
    }


    /**
     * Callback for delta game-move comparison request.
     */
    public void onDeltaMove(GameStateResponse result) {

        //delta request has no longer pending state
        UpdateScheduler.updatePending = false;

        //call campaign manager, where the result is processed
        CampaignManager.onRemoteMove(result);
    }

}
