/*
 * Builds an immutable game record from one entry of the server's game list, resolving both player
 * ids against a map of already parsed players. Moves arrive as an underscore-separated string and
 * are checked against the move count sent with them. Any failure is rethrown unchanged, so a
 * JSONException reaches the caller even though parse declares none.
 */
package org.cyrevio.cubic4.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Snapshot of one game as listed by the server. Equality and the hash code use the server id only.
 */
public class GameState {
	public final long id;
	public final Player player1;
	public final Player player2;
	/**
	 * Move values in server order; empty when the game has no moves.
	 */
	public final int[] moves;
	public final String timestamp;
	public final int state;

	private GameState(long id, Player player1, Player player2, String timestamp, int[] moves, int state) {
		this.player1 = player1;
		this.player2 = player2;
		this.id = id;
		this.timestamp = timestamp;
		this.moves = moves;
		this.state = state;
	}

	public static GameState parse(JSONObject json, HashMap<Long,Player> players) {
		try {
			long serverId = json.getLong("_id");
			long innerPlayerId1 = json.getLong("player_1");
			long innerPlayerId2 = json.getLong("player_2");
			String timestamp = json.getString("timestamp");
			int state = json.getInt("state");
			int moveCount = json.getInt("m_count");

			String movesStr = json.getString("moves");
			String[] moveStr = movesStr.split("_");
			int moves[];
			// Splitting an empty string yields one empty token, so this check maps "" to an empty
			// array instead of a failed number parse; "3_17_40" becomes {3, 17, 40}.
			if (movesStr.length() > 0){
				moves = new int[moveStr.length];
				for (int i = 0; i < moveStr.length; i++) {
					try {
						moves[i] = Integer.valueOf(moveStr[i]);
					} catch (NumberFormatException e) {
						throw new JSONException("Failed to parse JSON. Number: "+moveStr[i]);
					}
				}
			} else {
				moves = new int[0];
			}

			// For "3_17_40" the m_count field must be 3, otherwise parsing fails.
			if (moves.length != moveCount) {
				throw new JSONException("Moves and moves count does not match!");
			}

			if (!players.containsKey(innerPlayerId1) || !players.containsKey(innerPlayerId2)) {
				throw new JSONException("Missing player in players JSON! Players: "
						+ (!players.containsKey(innerPlayerId1) ? innerPlayerId1 : "") + " "
						+ (!players.containsKey(innerPlayerId2) ? innerPlayerId2 : "")
						+ " Players size: "+players.size());
			}

			return new GameState(serverId,
					players.get(innerPlayerId1),
					players.get(innerPlayerId2),
					timestamp,
					moves, state);
		} catch (Throwable t) {
			// Checked exceptions such as JSONException are passed on unwrapped through
			// sneakyThrow.
			throw sneakyThrow(t);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other instanceof GameState && ((GameState) other).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	/** Rethrows the given throwable unchanged without declaring checked exceptions. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
