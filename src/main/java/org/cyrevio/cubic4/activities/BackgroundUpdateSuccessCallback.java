/*
 * Success handler for the background game-list request. It passes the String response to
 * GameListTask.loadGames for the task's match; a true return is only logged as a failure,
 * otherwise the match redraws its games.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.network.GameListTask;

class BackgroundUpdateSuccessCallback implements ObjectHandler {

    final BackgroundUpdateTask task;

    BackgroundUpdateSuccessCallback(BackgroundUpdateTask task) {
        this.task = task;
    }

    @Override
    public void accept(Object object) {
        onResult((String) object);
    }

    public void onResult(String result) {
        boolean loadFailed = GameListTask.loadGames(task.match, result);
        if (loadFailed) {
            Analytics.debugWithTag("ONLINE_MATCH", "Failed to update games in background!");
        } else {
            task.match.refreshGames();
        }
    }
}
