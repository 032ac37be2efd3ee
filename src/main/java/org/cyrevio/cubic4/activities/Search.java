/*
 * Screen for finding online players. On creation it lists recent players read as JSON from
 * preferences under key_cached_players. The search button sends the typed text as q to the a=s
 * endpoint, and SearchResultsHandler and SearchErrorHandler receive the reply. cachePlayer keeps
 * that cache as up to 20 distinct players, oldest first.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.TrackerType;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.activities.items.SpacerItem;
import org.cyrevio.cubic4.network.NetworkTask;

public class Search extends Activity {

	/**
	 * Null until loadCachedPlayers or cachePlayer fills it from preferences.
	 */
	private ArrayList<OnlinePlayer> cachedPlayers;

	private TextView noMatchesLabel;
	private LinearLayout resultsList;

	EditText searchText;
	View searchButton;

	final void loadCachedPlayers() {
		String cachedPlayerJSON = PlayerPrefs.loadString(
				this, "key_cached_players", "");
		Analytics.debugWithTag("test", cachedPlayerJSON);
		cachedPlayers = OnlinePlayer.parseList(cachedPlayerJSON);
		showPlayers(cachedPlayers);
	}

	/**
	 * Rebuilds the list from scratch: each player gets a result row followed by a spacer of 2, and
	 * the no-matches label is visible only for an empty list.
	 */
	void showPlayers(ArrayList<OnlinePlayer> players) {
		resultsList.removeAllViews();
		Iterator<OnlinePlayer> iter = players.iterator();
		while (iter.hasNext()) {
			OnlinePlayer player = iter.next();
			SearchResultItem resultItem = new SearchResultItem(this, player);
			resultsList.addView(resultItem.createView(this));
			resultsList.addView(new SpacerItem(2).createView(this));
		}

		noMatchesLabel.setVisibility(players.size() == 0 ?
				View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Adds the player if the list holds no equal entry, trims to the 20 most recently added, then
	 * writes the whole list back as a JSON array.
	 */
	void cachePlayer(OnlinePlayer player) {
		if (cachedPlayers == null) {
			String cachedPlayerJSON = PlayerPrefs.loadString(
					this, "key_cached_players", "");
			cachedPlayers = OnlinePlayer.parseList(cachedPlayerJSON);
		}
		
		if (!cachedPlayers.contains(player)) cachedPlayers.add(player);

		// Index 0 is the oldest entry, so with 22 players the loop drops the first two and 20
		// remain.
		while (cachedPlayers.size() > 20)
			cachedPlayers.remove(0);
		PlayerPrefs.saveString(this,
				"key_cached_players", OnlinePlayer.toJsonArray(cachedPlayers));
	}

	final void onPlayerChosen(OnlinePlayer player) {
	}

	private void refreshStatus() {
		NetworkTask statusTask = new NetworkTask(this,
				new SearchRandomPicker(this), new SearchNoOpHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.setupFullscreen(this, false);

		((CubicApp) getApplication()).getTracker(
				TrackerType.APP_TRACKER);

		setContentView(R.layout.search);

		searchText = (EditText) findViewById(R.id.search_txt_search);
		noMatchesLabel = (TextView) findViewById(R.id.search_lbl_no_matches);
		resultsList = (LinearLayout) findViewById(R.id.search_ll_list);
		searchButton = findViewById(R.id.search_btn_search);

		searchButton.setOnClickListener(new SearchClickListener(this));
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setEnabled(false);

		loadCachedPlayers();
	}

	/**
	 * Hides the no-matches label and the keyboard, shows a searching progress dialog, then sends
	 * the query as q; the handlers take over when the reply arrives.
	 */
	final void startSearch() {
		String query = searchText.getText().toString();
		noMatchesLabel.setVisibility(View.INVISIBLE);

		DialogUtils.hideKeyboard(this, searchText);
		NetworkTask search = new NetworkTask(
				this, new SearchResultsHandler(this),
				new SearchErrorHandler(this));
		DialogUtils.showProgress(this, getString(R.string.progress_searching));
		search.addParam("q", query);
		search.execute(new String[]{NetworkTask.baseUrl + "a=s"});
	}

	@Override
	protected void onPause() {
		// Notifications are off while this screen is paused and come back on in onResume.
		GameSession.setNotifications(this, false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		GameSession.setNotifications(this, true);
		refreshStatus();
		super.onResume();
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
