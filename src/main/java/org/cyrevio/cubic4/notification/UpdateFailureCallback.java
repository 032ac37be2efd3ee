/*
 * Receives the error string when a periodic background request fails and only logs it, so nothing
 * changes until the next alarm.
 */
package org.cyrevio.cubic4.notification;

import org.cyrevio.analytics.Analytics;
import app.util.ObjectHandler;

class UpdateFailureCallback implements ObjectHandler {
    final BackgroundUpdater updater;
    UpdateFailureCallback(BackgroundUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void accept(Object o) {
        onFailure((String)o);
    }

    public void onFailure(String error) {
        //we just skip this update
        Analytics.debugWithTag("BACKGROUND_UPDATER", "Periodic background update failed.");
    }
}
