/*
 * Main menu. It logs whether a stored user loads, wires four buttons to their listener classes,
 * calls Analytics.init on every resume and reports start and stop to Google Analytics.
 * startNextScreen sends a logged-in user to the online match list and anyone else to the pre-login
 * screen.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.TrackerType;
import org.cyrevio.cubic4.game.GameSession;

public class MainMenu extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CubicApp application = (CubicApp) getApplication();
		application.getTracker(TrackerType.APP_TRACKER);
		DialogUtils.setupFullscreen(this, false);
		// The result of loadUser only selects which log line is written here.
		if (GameSession.loadUser(this)) {
			Analytics.log("User is logged in.");
		} else {
			Analytics.log("No user is logged in.");
		}

		setContentView(R.layout.main_menu);
		findViewById(R.id.main_btn_start).setOnClickListener(new MenuClickListener(this));
		findViewById(R.id.main_btn_quick_match).setOnClickListener(new QuickMatchClickListener(this));
		findViewById(R.id.main_btn_about).setOnClickListener(new OpenAboutListener(this));
		findViewById(R.id.main_btn_top_50).setOnClickListener(new Top50ClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only on creation, so returning to the menu calls init
		// again.
		Analytics.init(this);
	}

	final void startNextScreen() {
		// Checked again at click time rather than cached from onCreate, so a login made on another
		// screen after the menu opened is picked up.
		if (GameSession.loadUser(this))
			startActivity(new Intent(this, OnlineMatch.class));
		else
			startActivity(new Intent(this, PreLogin.class));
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
