package org.cyrevio.cubic4.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.network.NetworkTask;

/**
 * Updater for new games and movement detection.
 * It periodically queries the server for new games and when the
 * current player is on turn. If the current player is on turn,
 * a notification is shown.
 */
public class BackgroundUpdater extends BroadcastReceiver {

    /**
     * Five minutes in milliseconds: 1000 * 60 * 5 = 300000. This is the repeat interval of the
     * alarm.
     */
    private static long updateInterval = 1000 * 60 * 5;

    /**
     * Schedule background updates.
     */
	public static void schedule(Context context) {
		AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        //schedule alarm to run periodic updates in background (repeating)
        PendingIntent pi = createPendingIntent(context);
        // RTC does not wake a sleeping device, so an update waits until the device is awake.
        // Inexact repeating lets the system batch alarms, and the first run is due at once.
        mgr.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), updateInterval, pi);
	}

    /**
     * Cancel pending alarms.
     */
	public static void cancel(Context context) {

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //cancel alarm
        mgr.cancel(createPendingIntent(context));
	}

    /**
     * Create the pending intent for background updates.
     * @return The pending intent for alarm.
     */
    private static PendingIntent createPendingIntent(Context context) {
        //action
        Intent intent = new Intent("org.example.cubic4.action.periodic_update");
        // The intent has no extras and uses request code 0, so the intent built in cancel()
        // matches the one registered by schedule().
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

	//called on alarm
	@Override
	public void onReceive(Context context, Intent intent) {
        // Broadcasts with another action, or with no action at all, are ignored.
        if (intent.getAction() == null || !intent.getAction().equals("org.example.cubic4.action.periodic_update"))
            return;

		Analytics.debugWithTag("BACKGROUND_UPDATER","Received background update.");

		// With no stored user there is nobody to query for, so the alarm cancels itself.
		if (!GameSession.loadUser(context)) {				
			//found no user in memory... remove all periodic updates!
			cancel(context);

			Analytics.debugWithTag("BACKGROUND_UPDATER","No user logged in! Canceling periodic updates.");
            return;
		}

        //load games (always in background)
        //results are shown as notification
        NetworkTask task = new NetworkTask(context,
                new GamesCallback(this, context),
                new UpdateFailureCallback(this));
        // This runs from an alarm with no screen, so errors are not shown to the user.
        task.setShowErrors(false);
        task.setUrl(NetworkTask.baseUrl + "a=t");
		task.execute();

	}
}
