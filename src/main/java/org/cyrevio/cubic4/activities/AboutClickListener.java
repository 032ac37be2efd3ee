/*
 * Counts taps on the about screen. Every seventh tap flips the server setting through
 * NetworkTask.toggleServer and shows a toast naming the server now in use.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.network.NetworkTask;

class AboutClickListener implements View.OnClickListener {

    public int clickCount;
    final AboutActivity aboutActivity;

    AboutClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
        clickCount = 0;
    }

    @Override
    public void onClick(View v) {
        clickCount++;
        // The counter goes back to zero here, so taps 7, 14 and 21 each toggle the server again.
        if (clickCount == 7) {
            clickCount = 0;
            boolean prodServer = NetworkTask.toggleServer();
            if (prodServer)
                DialogUtils.showToast(aboutActivity, "You switched to the application server!");
            else
                DialogUtils.showToast(aboutActivity, "You switched to the testing server!\n Make sure it's running.");
        }
    }
}
