package org.cyrevio.cubic4.notification;

import org.cyrevio.analytics.Analytics;
import app.util.ObjectHandler;

/**
 * Failure handler. Clearing the flag lets the next 5-second tick retry.
 */
final class DeltaMoveFailureCallback implements ObjectHandler {
    @Override
    public void accept(Object o) {
        onFailure((String)o);
    }

    public void onFailure(String error) {

        //request is no longer marked as pending in any case
        UpdateScheduler.updatePending = false;

        Analytics.debugWithTag("EXT_UPDATE", "Failed to compare delta game move!");
    }
}
