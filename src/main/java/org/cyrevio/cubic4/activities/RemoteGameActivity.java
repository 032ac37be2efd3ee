/*
 * Plays the online game stored in CampaignManager. If no campaign is set, onResume goes back to
 * the match list. Otherwise it installs five listeners into CampaignManager's static callback
 * slots, starts UpdateScheduler for the campaign id and builds a REMOTE renderer, surface view and
 * HUD. onGameUpdate keeps the scheduler running only while the game waits on the remote player.
 * onPause undoes the setup and finishes, and three factory methods build the plain, winning and
 * draw move requests.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;

import app.util.ObjectHandler;
import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.TrackerType;
import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.game.TurnState;
import org.cyrevio.cubic4.game2.Player;
import org.cyrevio.cubic4.network.DrawMoveTask;
import org.cyrevio.cubic4.network.WinningMoveTask;
import org.cyrevio.cubic4.network.SubmitMoveTask;
import org.cyrevio.cubic4.notification.UpdateScheduler;
import org.cyrevio.cubic4.render.GameMode;
import org.cyrevio.cubic4.render.GameRenderer;
import org.cyrevio.cubic4.render.GameSurfaceView;

public class RemoteGameActivity extends Activity {
	public static GameSurfaceView gameView;
	private GameRenderer renderer;
	Cell sentCell;
	GameHud dialog;
	ObjectHandler finalMoveListener = new FinalMoveSentCallback(this);
	ObjectHandler moveListener = new MoveSentCallback(this);

	public static SubmitMoveTask newMoveRequest(Activity activity, ObjectHandler handler) {
		return new SubmitMoveTask(activity, handler);
	}

	/**
	 * Nulls all five slots so that CampaignManager keeps no listener pointing at this finished
	 * activity.
	 */
	private void clearCallbacks() {
		CampaignManager.startCallback = null;
		CampaignManager.remoteMoveCallback = null;
		CampaignManager.localMoveCallback = null;
		CampaignManager.stateCallback = null;
		CampaignManager.apMoveCallback = null;
	}

	final void onGameUpdate(Player current) {
		// The scheduler runs only in the waitingRemote state and is paused in every other state.
		if (CampaignManager.getCampaign().getState() == TurnState.waitingRemote)
			UpdateScheduler.resume();
		else
			UpdateScheduler.pause();

		runOnUiThread(new RemoteGameRefreshTask(this));
		// One refresh is posted to the UI thread and another is queued through the surface view,
		// the same split as in the local game screen.
		gameView.queueEvent(new RemoteGameTickTask(this));
	}

	/**
	 * Returns a WinningMoveTask typed as a SubmitMoveTask; newDrawRequest does the same with
	 * DrawMoveTask.
	 */
	final SubmitMoveTask newWinRequest(Activity activity, ObjectHandler handler) {
		return new WinningMoveTask(activity, handler);
	}

	private void registerCallbacks() {
		CampaignManager.startCallback = new RemoteGameStartCallback(this);
		CampaignManager.remoteMoveCallback = new RemoteGameOverCallback(this);
		CampaignManager.localMoveCallback = new SendMoveCallback(this);
		CampaignManager.stateCallback = new RemoteUpdateListener(this);
		CampaignManager.apMoveCallback = new RemoteGameListener(this);
	}

	final SubmitMoveTask newDrawRequest(Activity activity, ObjectHandler handler) {
		return new DrawMoveTask(activity, handler);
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
		// The callbacks and the scheduler are torn down only when onResume got past the campaign
		// check and built a view.
		if (gameView != null) {
			gameView.onPause();
			clearCallbacks();
			UpdateScheduler.stop();
		}
		// Notifications are switched off on every pause, including when no campaign was found.
		GameSession.setNotifications(this, false);
		Analytics.flush();
		finish();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameSession.setNotifications(this, true);
		System.out.println(CampaignManager.getCampaign());
		// With no campaign there is no game to show, so the player is sent back to the match list
		// and this activity closes.
		if (!CampaignManager.hasCampaign()) {
			startActivity(new Intent(this, OnlineMatch.class));
			finish();
		}
		else {
			registerCallbacks();
			// Every resume starts the scheduler again for the current campaign id, and onPause
			// stops it.
			UpdateScheduler.start(this, CampaignManager.getCampaign().id);
			try {
				renderer = new GameRenderer(this, GameMode.REMOTE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			gameView = new GameSurfaceView(this, renderer);
			setContentView(gameView);
			dialog = new GameHud(this, true);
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
