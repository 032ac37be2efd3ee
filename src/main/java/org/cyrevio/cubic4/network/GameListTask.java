/*
 * Fetches the player's game list and stores it in GameSession, and serves as the base for accept,
 * decline and quit requests whose replies are also game lists. The raw reply flows from
 * ParseResponseListener through GamesParserAdapter to loadGames, which calls parseGames. The
 * callback therefore receives Boolean false when games were stored, true when parsing failed, and
 * null when the request itself failed.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.model.GameState;
import org.cyrevio.cubic4.model.Player;

import app.util.ErrorHandler;
import app.util.ObjectHandler;

public class GameListTask extends ServerTask {
	protected final ObjectHandler gamesCallback;

	public static GameListTask create(Activity context, ObjectHandler callback) {
		return new GameListTask(context, callback);
	}

	/**
	 * Latest server clock reading, updated only when a reply includes unix_stamp.
	 */
	private static DateTime serverTime;

	public static ArrayList<GameState> parseGames(String result) {
		ArrayList<GameState> games = null;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray activeGames = json.getJSONArray("games");
			// The players object is only required when at least one game is listed.
			JSONObject players = activeGames.length() > 0 ? json.getJSONObject("players")
					: new JSONObject();

			if (json.has("unix_stamp")) {
				// unix_stamp is in seconds and DateTime takes milliseconds, hence the factor 1000.
				serverTime = new DateTime(json.getLong("unix_stamp") * 1000L);
			}

			games = new ArrayList<GameState>();
			HashMap<Long, Player> playerMap = Player.parseMap(players);

			for (int i = 0; i < activeGames.length(); i++) {
				GameState game = GameState.parse(activeGames.getJSONObject(i), playerMap);
				games.add(game);
			}
		} catch (JSONException e) {
			ErrorHandler.reportException(e, "JSON_GAMES",
					"Failed to parse games JSON.", false);
			// Any JSON error, including a missing player or a move count mismatch thrown from
			// GameState.parse, results in null.
			games = null;
		}
		return games;
	}

	public static boolean loadGames(Context context, String result) {
		boolean failed = true;
		if (result != null) {
			ArrayList<GameState> games = parseGames(result);
			if (games != null) {
				GameSession.setGames(games);
				failed = false;
			}
		}
		return failed;
	}

	public GameListTask(Activity context, ObjectHandler callback) {
		this(context, context.getString(R.string.progress_loading_games), callback);
	}

	public GameListTask(Activity context, String progressText, ObjectHandler callback) {
		super(context, progressText, new GamesParserAdapter(context), callback);
		this.gamesCallback = callback;
	}

	@Override
	public String getRequestPath() {
		return "a=g";
	}

	@Override
	protected NetworkTask createTask() {
		return create((Activity) context, gamesCallback);
	}
}
