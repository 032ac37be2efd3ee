/*
 * Represents a player parsed from server JSON, and builds an id-keyed map of players from an
 * object whose keys are player ids. The timestamp string is read with the game's shared date
 * parser.
 */
package org.cyrevio.cubic4.model;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.game.GameConstants;

public class Player {

	public final String name;
	public final long id;
	public final int score;
	public final DateTime timestamp;

	public Player(long id, String name, int score, String timestamp){
		this.id = id;
		this.name = name;
		this.score = score;
		
		// Falls back to the current time, logging the error, when the timestamp cannot be parsed,
		// so a bad timestamp never stops player construction.
		DateTime time = DateTime.now();
		try {
			time = GameConstants.parser.parseDateTime(timestamp);
		} catch (Exception e){
			Analytics.logException("Failed to parse timestamp: "+timestamp, e);
		}

		this.timestamp = time;
	}
	
	public static HashMap<Long,Player> parseMap (JSONObject json) throws JSONException{
		HashMap<Long,Player> players = new HashMap<Long,Player>();
		// Null or empty input yields an empty map; each key is parsed as a long id.
		if (json != null && json.names() != null) {
			for (int i = 0; i < json.names().length(); i++) {
				Long id = json.names().getLong(i);
				Player player = Player.parse(json.getJSONObject(json.names().getString(i)));
				players.put(id, player);
			}
		}
		return players;
	}
	
	public static Player parse(JSONObject json) throws JSONException{
		long playerId = json.getLong("_id");
		String username = json.getString("name");
		String timestamp = json.getString("timestamp");
		int score = json.getInt("score");
		
		return new Player(playerId, username, score, timestamp);
	}
}
