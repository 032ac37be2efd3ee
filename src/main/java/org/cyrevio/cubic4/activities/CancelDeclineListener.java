/*
 * Handles the cancel button of a decline dialog and is built with the online match it belongs to.
 */
package org.cyrevio.cubic4.activities;

import android.content.DialogInterface;

class CancelDeclineListener implements DialogInterface.OnClickListener {

    final OnlineMatch match;

    CancelDeclineListener(OnlineMatch onlineMatch) {
        match = onlineMatch;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only closes the dialog. The stored match is not used.
        dialogInterface.dismiss();
    }
}
