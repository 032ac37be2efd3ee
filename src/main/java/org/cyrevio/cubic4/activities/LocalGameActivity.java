/*
 * Hosts a game played on this device. When GameController reports an active game, onResume
 * installs three listeners into GameController's static callback slots and builds a LOCAL
 * renderer, its surface view and a HUD. onPause clears those slots and finishes, so the activity
 * lasts one foreground stretch. Each game update refreshes the HUD side on the UI thread and
 * queues a selection refresh through the surface view.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.GameController;
import org.cyrevio.cubic4.TrackerType;
import org.cyrevio.cubic4.game2.Player;
import org.cyrevio.cubic4.render.GameMode;
import org.cyrevio.cubic4.render.GameRenderer;
import org.cyrevio.cubic4.render.GameSurfaceView;

public class LocalGameActivity extends Activity {
	public static GameSurfaceView gameView;
	private GameRenderer renderer;
	GameHud dialog;

	/**
	 * Nulls all three static slots so that GameController keeps no listener pointing at this
	 * finished activity.
	 */
	private void clearCallbacks() {
		GameController.gameStateCallback = null;
		GameController.apMoveCallback = null;
		GameController.localMoveCallback = null;
	}

	final void onGameUpdate(Player current) {
		// The two refreshes go to different threads: one is posted to the UI thread and the other
		// is queued through the surface view's queueEvent.
		runOnUiThread(new LocalGameRefreshTask(this));
		gameView.queueEvent(new SelectionRefreshTask(this));
	}

	private void registerCallbacks() {
		GameController.gameStateCallback = new LocalGameMoveHandler(this);
		GameController.apMoveCallback = new LocalGameUpdateHandler(this);
		GameController.localMoveCallback = new LocalMoveListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CubicApp application = (CubicApp) getApplication();
		application.getTracker(TrackerType.APP_TRACKER);
		DialogUtils.setupFullscreen(this, true);
	}

	@Override
	protected void onPause() {
		// Callbacks are cleared only when a view exists, which happens only after onResume found
		// an active game and registered them.
		if (gameView != null) {
			gameView.onPause();
			clearCallbacks();
		}
		Analytics.flush();
		finish();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println(GameController.getState());
		// With no active game there is nothing to render, so the activity closes without
		// registering callbacks.
		if (!GameController.isActive()) {
			finish();
		}
		else {
			registerCallbacks();
			try {
				renderer = new GameRenderer(this, GameMode.LOCAL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// gameView is static, so onGameUpdate always works on the view built by the most
			// recent resume.
			gameView = new GameSurfaceView(this, renderer);
			setContentView(gameView);
			dialog = new GameHud(this, false);
			InfoPagesDialog.showTutorialIfNeeded(this);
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
