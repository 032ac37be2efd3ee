/*
 * Click listener for the game-over main-menu button; a click finishes the activity it was built
 * with, closing the game screen.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.view.View;

class GameHudFinishClickListener implements View.OnClickListener {
	final GameHud hud;
	final Activity activity;
	GameHudFinishClickListener(GameHud hud, Activity activity) {
		this.hud = hud;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
