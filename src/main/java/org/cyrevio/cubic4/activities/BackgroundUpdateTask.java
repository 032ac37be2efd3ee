/*
 * Runnable that requests the game list for an OnlineMatch with path a=g, routing the reply to the
 * success or error callback, and then reschedules the match's refresh task.
 */
package org.cyrevio.cubic4.activities;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.network.NetworkTask;

class BackgroundUpdateTask implements Runnable {

    final OnlineMatch match;

    BackgroundUpdateTask(OnlineMatch onlineMatch) {
        this.match = onlineMatch;
    }

    @Override
    public void run() {
        Analytics.log("Running background update...");
        NetworkTask gamesTask = new NetworkTask(match, new BackgroundUpdateSuccessCallback(this), new BackgroundUpdateErrorCallback(this));
        gamesTask.setUrl(NetworkTask.baseUrl + "a=g");
        gamesTask.execute();
        // Removing pending posts of refreshTask before posting leaves exactly one queued, 10000 ms
        // (10 s) ahead, instead of stacking repeats.
        if (match.refreshHandler != null) {
            match.refreshHandler.removeCallbacks(match.refreshTask);
            match.refreshHandler.postDelayed(match.refreshTask, 10000);
        }
    }
}
