/*
 * Click listener attached to the status strip of online games only; each tap asks UpdateScheduler
 * for an update, passing the activity as context.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.view.View;

import org.cyrevio.cubic4.notification.UpdateScheduler;

class GameHudNotificationClickListener implements View.OnClickListener {
	final GameHud hud;
	final Activity activity;
	GameHudNotificationClickListener(GameHud hud, Activity activity) {
		this.hud = hud;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		UpdateScheduler.requestUpdate(activity);
	}
}
