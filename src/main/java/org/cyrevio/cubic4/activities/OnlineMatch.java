/*
 * Lists the player's online games and launches them. onResume turns notifications on, clears shown
 * notifications, fetches the game list, sends any pending invite and starts a ten-second refresh
 * timer. onPause cancels the timer, turns notifications off and schedules background updates.
 * refreshGames rebuilds both sections from GameSession's games, and item clicks go through
 * onGameClicked, which accepts an invite, opens a running game or shows an ended one. The static
 * pending opponent id lets other code queue an invite before this screen resumes.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import com.google.android.gms.analytics.GoogleAnalytics;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.CampaignManager;
import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogButton;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.TrackerType;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.activities.items.BaseGameItem;
import org.cyrevio.cubic4.activities.items.GameEndedItem;
import org.cyrevio.cubic4.activities.items.GameItem;
import org.cyrevio.cubic4.activities.items.SpacerItem;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.network.AcceptGameTask;
import org.cyrevio.cubic4.network.GameListTask;
import org.cyrevio.cubic4.notification.BackgroundUpdater;
import org.cyrevio.cubic4.notification.GameNotifier;

public class OnlineMatch extends Activity {
	/**
	 * -1 means no pending invite; any other value is sent once on the next resume.
	 */
	private static long pendingOpponentId = -1;
	private LinearLayout endedGamesLayout;
	private LinearLayout activeGamesLayout;
	Handler refreshHandler;
	/**
	 * One listener is shared by the game-list fetch and by accept-game requests.
	 */
	private final ObjectHandler requestListener = new GamesLoadedListener(this);
	Runnable refreshTask = new BackgroundUpdateTask(this);
	View.OnClickListener itemClickListener = new GameItemClickListener(this);
	private View loadingView;
	private RelativeLayout gamesLayout;
	private View noGamesView;
	private ObjectHandler inviteListener = new InviteSentCallback(this);

	/**
	 * Keeps at most one refresh queued. The handler is created on the first call, and any refresh
	 * already posted is removed before reposting, so repeated resumes do not stack up. The delay
	 * is 1000 * 10 = 10000 ms.
	 */
	private void scheduleRefresh() {
		if (refreshHandler == null)
			refreshHandler = new Handler();
		else
			refreshHandler.removeCallbacks(refreshTask);
		refreshHandler.postDelayed(refreshTask, 1000 * 10);
	}

	public static void setPendingOpponentId(long pendingOpponentId) {
		OnlineMatch.pendingOpponentId = pendingOpponentId;
	}

	// accessor for the listener classes
	static void openGameItem(OnlineMatch match, BaseGameItem item) {
		match.onGameClicked(item);
	}

	private void onGameClicked(BaseGameItem item) {
		ActiveGame gameData = item.game;
		// For a game that has not started, only the player whose turn it is can accept. If the
		// opponent is next, the click does nothing.
		if (!gameData.isStarted()) {
			if (gameData.isLocalNext()) {
				AcceptGameTask.newInstance(this, requestListener).setGameId(gameData.id).execute();
			}
		} else {
			// launch a playing campaign
			if (!gameData.isEnded()) {
				// The campaign has to be set first, because RemoteGameActivity reads it in
				// onResume and goes back to this list if none is set.
				CampaignManager.setCampaign(gameData);
				startActivity(new Intent(this, RemoteGameActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} else if (!gameData.isWon() && !gameData.isResolved() && !gameData.isLost()) {
				EndedGameActivity.setGame(gameData);
				startActivity(new Intent(this, EndedGameActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

	private void cancelRefresh() {
		if (refreshHandler != null) {
			refreshHandler.removeCallbacks(refreshTask);
		}
	}

	private void sendPlayRequest(long user) {
		GameListTask request = new InitGameTask(this, this, getString(R.string.progress_sending_request), inviteListener);
		// The user id is sent as decimal text, so 42 becomes "42".
		request.addParam("p", user + "");
		request.execute();
	}

	private int getGameColor(ActiveGame gameData) {
		// Two flags pick one of four colours. Started with the local player next gives your_turn,
		// and started otherwise gives waiting_other. An invite waiting on the local player gives
		// accept_invite, and one waiting on the opponent gives waiting_accept_invite.
		return gameData.isStarted() ? (gameData.isLocalNext() ? getResources().getColor(R.color.your_turn) : getResources()
				.getColor(R.color.waiting_other))
				: (gameData.isLocalNext() ? getResources().getColor(R.color.accept_invite) : getResources().getColor(
						R.color.waiting_accept_invite));
	}

	final void refreshGames() {
		// The loading label is hidden on every rebuild, including when there are no games.
		loadingView.setVisibility(View.GONE);
		ArrayList<ActiveGame> games = GameSession.getGames();
		ArrayList<ActiveGame> endedGames = new ArrayList<ActiveGame>();
		ArrayList<ActiveGame> activeGames = new ArrayList<ActiveGame>();
		// Games with isEnded true go to the ended section; all others go to the active section.
		for (ActiveGame game : games)
			if (game.isEnded())
				endedGames.add(game);
			else
				activeGames.add(game);

		// Old views are removed first so each call rebuilds the section instead of appending
		// duplicates.
		activeGamesLayout.removeAllViews();
		if (activeGames.size() > 0) {
			// Each item is followed by a spacer of size 2, so n games add 2n child views.
			Collections.sort(activeGames, new ActiveGameDateComparator(this));
			for (ActiveGame gameData : activeGames) {
				activeGamesLayout.addView(new GameItem(this, gameData, getGameColor(gameData), itemClickListener)
						.createView(this));
				activeGamesLayout.addView(new SpacerItem(2).createView(this));
			}
		} else {
			// An empty section shows a centred no-games text instead of staying blank.
			activeGamesLayout.addView(createEmptyView());
		}

		endedGamesLayout.removeAllViews();
		if (endedGames.size() > 0) {
			Collections.sort(endedGames, new EndedGameDateComparator(this));
			for (ActiveGame gameData : endedGames) {
				endedGamesLayout.addView(new GameEndedItem(gameData, itemClickListener).createView(this));
				endedGamesLayout.addView(new SpacerItem(2).createView(this));
			}
		} else {
			endedGamesLayout.addView(createEmptyView());
		}
		// Only when both sections are empty is the games layout hidden and the no-games view
		// shown. One non-empty section is enough to show both sections.
		gamesLayout.setVisibility(activeGames.size() == 0 && endedGames.size() == 0 ? View.INVISIBLE : View.VISIBLE);
		noGamesView.setVisibility(activeGames.size() == 0 && endedGames.size() == 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private TextView createEmptyView() {
		TextView textView = new TextView(this);
		textView.setText(getString(R.string.lbl_no_games));
		textView.setPadding(10, 30, 10, 30);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(20.0F);
		return textView;
	}

	private void fetchGames() {
		GameListTask.create(this, requestListener).execute();
	}

	public void showQuitDialog(ActiveGame game) {
		DialogUtils.showDialog(this, "online_dialog", getString(R.string.lbl_confirmation_needed),
				getString(R.string.lbl_confirm_quit), new DialogButton(getString(R.string.lbl_quit_game),
						new QuitGameListener(this, game)), new DialogButton(getString(R.string.lbl_cancel),
						new CancelQuitListener(this)));
	}

	public void showDeclineDialog(ActiveGame game) {
		DialogUtils.showDialog(this, "online_dialog", getString(R.string.lbl_confirmation_needed),
				getString(R.string.lbl_confirm_decline),
				new DialogButton(getString(R.string.lbl_decline), new DeclineInviteListener(this, game)),
				new DialogButton(getString(R.string.lbl_cancel), new CancelDeclineListener(this)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.setupFullscreen(this, false);
		CubicApp application = (CubicApp) getApplication();
		application.getTracker(TrackerType.APP_TRACKER);
		setContentView(R.layout.online_match);
		loadingView = findViewById(R.id.online_lbl_loading_games);
		endedGamesLayout = (LinearLayout) findViewById(R.id.online_ll_ended_games);
		activeGamesLayout = (LinearLayout) findViewById(R.id.online_ll_active_games);
		gamesLayout = (RelativeLayout) findViewById(R.id.online_rl_games);
		noGamesView = findViewById(R.id.online_rl_no_games);
		OpenSearchListener listener = new OpenSearchListener(this);
		findViewById(R.id.online_btn_new_game).setOnClickListener(listener);
		// Fills the lists from whatever GameSession already holds, before the fetch started in
		// onResume returns.
		refreshGames();
		InfoPagesDialog.showChangesIfNeeded(this);
	}

	@Override
	protected void onPause() {
		// Stops the foreground timer; while paused, the background updater scheduled below takes
		// over.
		cancelRefresh();
		GameSession.setNotifications(this, false);
		// schedule background update
		BackgroundUpdater.schedule(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This call and the one in onPause bracket the time this list is in front.
		GameSession.setNotifications(this, true);
		GameNotifier.clearAll(this);
		fetchGames();
		// Reset right after sending, so the request goes out once for each setPendingOpponentId call.
		if (pendingOpponentId != -1) {
			sendPlayRequest(pendingOpponentId);
			pendingOpponentId = -1;
		}
		// With the campaign cleared, a later resume of RemoteGameActivity without a new click
		// sends the player back here.
		CampaignManager.clearCampaign();
		scheduleRefresh();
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
