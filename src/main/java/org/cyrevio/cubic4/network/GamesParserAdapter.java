/*
 * Parses a game-list reply by storing the games in GameSession, returning true if that failed and
 * false on success.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;

class GamesParserAdapter implements ResponseParser {
	final Activity activity;

	GamesParserAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Object parse(String input) {
		return parseGames(input);
	}

	public Boolean parseGames(String input) {
		return GameListTask.loadGames(activity, input);
	}
}
