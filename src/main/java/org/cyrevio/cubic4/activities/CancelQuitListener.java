/*
 * Click handler for a quit prompt, built with the online match it belongs to.
 */
package org.cyrevio.cubic4.activities;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class CancelQuitListener implements DialogInterface.OnClickListener {
    final OnlineMatch match;

    CancelQuitListener(OnlineMatch match) {
        this.match = match;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whichever button was pressed, the dialog is just dismissed.
        dialog.dismiss();
    }
}
