/*
 * Receives the result of a DeclineInviteTask. On a false result it refreshes the games of the
 * match, reached through the DeclineInviteListener that created this callback.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

/**
 * Refreshes the match's games only on an explicit false. Null and true do nothing.
 */
class DeclineInviteCallback implements ObjectHandler {

    final DeclineInviteListener listener;

    DeclineInviteCallback(DeclineInviteListener listener) {
        this.listener = listener;
    }

    public void onResult(Boolean result) {
        // Checking for null first avoids the NullPointerException that unboxing a null Boolean
        // would throw.
        if ((result != null) && (!result))  {
            listener.match.refreshGames();
        }
    }

    @Override
    public void accept(Object object) {
        // Any object other than a Boolean or null throws ClassCastException.
        onResult((Boolean) object);
    }
}
