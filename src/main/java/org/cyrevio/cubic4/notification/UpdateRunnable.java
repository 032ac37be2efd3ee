/*
 * Polls for a delta move through UpdateScheduler and reposts itself five seconds later, stopping
 * once stop() has cleared the scheduler's handler.
 */
package org.cyrevio.cubic4.notification;

import android.content.Context;

final class UpdateRunnable implements Runnable {

    final Context context;

    UpdateRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        //get update
        UpdateScheduler.requestUpdate(context);

        //delay for next run and register
        if (UpdateScheduler.handler!=null)
            UpdateScheduler.handler.postDelayed(this, 5000);

    }
}
