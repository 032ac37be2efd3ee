/*
 * Leaderboard screen. onCreate binds the players list and status label, then builds a Top50Request
 * with a loading message and loadCallback and executes it. Top50ResultHandler receives the result
 * and holds a reference to this activity.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.TrackerType;

public class Top50 extends Activity {

	LinearLayout playersList;
	TextView statusLabel;

	private void loadTopPlayers() {
		Top50Request top50Task = createLoadTask();
		top50Task.execute();
	}

	/**
	 * Returns a new request on every call, passing this activity as both of the first two
	 * arguments and sharing the single loadCallback.
	 */
	public Top50Request createLoadTask() {
		return new Top50Request(
				this, this, getString(R.string.progress_lbl_loading_top_50), loadCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.setupFullscreen(this, false);

		((CubicApp) getApplication()).getTracker(
				TrackerType.APP_TRACKER);
		setContentView(R.layout.top_50);

		playersList = (LinearLayout) findViewById(R.id.leader_ll_players);
		statusLabel = (TextView) findViewById(R.id.leader_lbl_status);

		loadTopPlayers();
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

    /**
     * The field initializer runs when the object is constructed, before onCreate, so the handler
     * already exists when loadTopPlayers builds its request.
     */
    private ObjectHandler loadCallback = new Top50ResultHandler(this);
}
