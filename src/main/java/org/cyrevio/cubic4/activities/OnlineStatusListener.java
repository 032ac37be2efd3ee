package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

/**
 * Invokes a match view refresh.
 */
class OnlineStatusListener implements ObjectHandler {
    final OnlineMatch match;

    OnlineStatusListener(OnlineMatch match) {
        this.match = match;
    }

    public void onStatusChanged(Boolean isOnline) {
        // Refreshes only on an explicit false; null and true leave the list as it is.
        if (isOnline != null && !isOnline) {
            match.refreshGames();
        }
    }

    @Override
    public void accept(Object o) {
        onStatusChanged((Boolean) o);
    }
}
