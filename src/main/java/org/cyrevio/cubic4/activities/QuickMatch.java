/*
 * Chooses an opponent for a game on this device. One human button and three difficulty buttons
 * each get a listener. startLocalMatch starts a local game in GameController and opens
 * LocalGameActivity. A static pending flag makes the next resume switch the turn and reopen the
 * game if it is still active.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.GameController;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.TrackerType;

public class QuickMatch extends Activity {
	/**
	 * Static so other code can request a relaunch before this activity resumes.
	 */
	private static boolean launchPending = false;

	public static void setLaunchPending(boolean launchPending) {
		QuickMatch.launchPending = launchPending;
	}

	final void startLocalMatch() {
		GameController.startLocalGame(this);
		startActivity(createGameIntent());
	}

	public Intent createGameIntent() {
		return new Intent(this, LocalGameActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.setupFullscreen(this, false);
		CubicApp application = (CubicApp) getApplication();
		application.getTracker(TrackerType.APP_TRACKER);
		setContentView(R.layout.quick_match);
		findViewById(R.id.quick_btn_human).setOnClickListener(new QuickMatchStartListener(this));
		findViewById(R.id.quick_btn_ki_1).setOnClickListener(new NormalDifficultyListener(this));
		findViewById(R.id.quick_btn_ki_2).setOnClickListener(new HardDifficultyListener(this));
		findViewById(R.id.quick_btn_ki_3).setOnClickListener(new UnbeatableDifficultyListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (launchPending) {
			// Cleared before use, so each request switches the turn only once even if resume runs
			// again.
			launchPending = false;
			GameController.switchTurn();
			// If no game is active after the turn switch, the player stays on this screen.
			if (GameController.isActive()) {
				startActivity(createGameIntent());
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
