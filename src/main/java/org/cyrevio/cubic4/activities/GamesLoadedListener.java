/*
 * Receives a Boolean after games load and refreshes the match's game list when that value is
 * false.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

/**
 * Invokes a match view refresh.
 */
class GamesLoadedListener implements ObjectHandler {
    final OnlineMatch match;

    GamesLoadedListener(OnlineMatch match) {
        this.match = match;
    }

    public void onGamesLoaded(Boolean loadFailed) {
        // Refreshes only on an explicit false; null and true leave the list as it is.
        if (loadFailed != null && !loadFailed) {
            match.refreshGames();
        }
    }

    @Override
    public void accept(Object o) {
        // A non-Boolean object throws ClassCastException; null passes the cast and is then
        // ignored.
        onGamesLoaded((Boolean) o);
    }
}
