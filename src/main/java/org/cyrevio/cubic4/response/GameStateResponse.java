/*
 * Parses a single-game reply: game id, opponent, move count and an underscore-separated move list
 * whose length must equal m_count. Because parse runs from the ServerResponse constructor, adding
 * initializers to these fields would overwrite the parsed values.
 */
package org.cyrevio.cubic4.response;

import app.util.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStateResponse extends ServerResponse {

	public long gameId;
	public int moves[];
	public int moveCount;
	public String opponent;

	public GameStateResponse(JSONObject json) throws JSONException {
		super(json);
	}

	@Override
	protected boolean parse() throws JSONException {
		String moveString = json.getString("moves");
		gameId = json.getLong("game_id");
		moveCount = json.getInt("m_count");
		opponent = json.getString("opponent");

		String[] moveStr;
		// An empty string means no moves, avoiding the single empty token split would produce.
		if (moveString.length() > 0) {
			moveStr = moveString.split("_");
		} else {
			moveStr = new String[0];
		}

		moves = new int[moveStr.length];
		for (int i = 0; i < moveStr.length; i++) {
			try {
				moves[i] = Integer.parseInt(moveStr[i]);
			} catch (NumberFormatException e) {
				ErrorHandler.reportException(e, "JSON_MOVE_MESSAGE",
						"Failed to convert move to int.", false);
				throw new JSONException("Failed to convert moves: " + moveString);
			}
		}

		if (moves.length != moveCount) {
			throw new JSONException("Moves count and converted moves count does not match!");
		}
		
		return true;
	}
	
	public int getLastMove(){
		// Returns -1 when the game has no moves yet.
		return (moves.length == 0 ? -1 : moves[moves.length-1]);
	}
}
