/*
 * Displays one finished online game. A caller stores the game in the static slot through setGame
 * before launching this activity, and onResume then builds an ENDED-mode renderer, its surface
 * view and a HUD showing the result. onPause clears the slot and finishes, so each hand-off is
 * shown once.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.TrackerType;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.render.GameMode;
import org.cyrevio.cubic4.render.GameRenderer;
import org.cyrevio.cubic4.render.GameSurfaceView;

public class EndedGameActivity extends Activity {
	public static GameSurfaceView gameView;
	/**
	 * Static so the game can be handed over before the activity exists; null means there is
	 * nothing to show.
	 */
	private static ActiveGame game;
	private GameRenderer renderer;
	private GameHud resultDialog;

	public static ActiveGame getGame() {
		return game;
	}

	public static void setGame(ActiveGame game) {
		EndedGameActivity.game = game;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.setupFullscreen(this, true);
		CubicApp application = (CubicApp) getApplication();
		application.getTracker(TrackerType.APP_TRACKER);
	}

	@Override
	protected void onPause() {
		if (gameView != null)
			gameView.onPause();
		// Because the game is cleared here, a later resume without a new setGame call finishes at
		// once.
		game = null;
		Analytics.flush();
		finish();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (game == null) {
			finish();
		} else {
			try {
				renderer = new GameRenderer(this, GameMode.ENDED);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gameView = new GameSurfaceView(this, renderer);
			setContentView(gameView);
			resultDialog = new GameHud(this, false);
			// A stalled game always reads as a draw; otherwise the local side being active reads
			// as a win and anything else as a loss.
			resultDialog.showMessage(getString(game.isStalled() ? R.string.lbl_draw
					: (game.isLocalActive() ? R.string.lbl_you_won : R.string.lbl_you_lost)), this);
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
