/*
 * Error handler for the background game-list request: it casts the incoming object to a String
 * message and only logs it under the ONLINE_MATCH tag, leaving the match screen unchanged.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.analytics.Analytics;

class BackgroundUpdateErrorCallback implements ObjectHandler {

    final BackgroundUpdateTask task;

    BackgroundUpdateErrorCallback(BackgroundUpdateTask task) {
        this.task = task;
    }

    @Override
    public void accept(Object object) {
        onResult((String) object);
    }

    public void onResult(String message) {
        Analytics.debugWithTag("ONLINE_MATCH", "Failed to update games in background! Message: " + message);
    }
}
