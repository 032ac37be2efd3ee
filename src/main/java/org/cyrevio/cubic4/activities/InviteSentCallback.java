/*
 * Handles the Boolean result of sending an invite: only an explicit false shows the invite-sent
 * toast and refreshes the match's game list, while null or true does nothing.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;

class InviteSentCallback implements ObjectHandler {

    final OnlineMatch match;

    InviteSentCallback(OnlineMatch onlineMatch) {
        this.match = onlineMatch;
    }

    public void onResult(Boolean result) {
        if (result != null && !result) {
            DialogUtils.showToast(match,
                    match.getString(R.string.online_invite_send));
            match.refreshGames();
        }
    }

    @Override
    public void accept(Object object) {
        onResult((Boolean) object);
    }
}
