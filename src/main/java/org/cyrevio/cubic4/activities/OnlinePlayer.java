/*
 * Value type for an online player with id, name, score and timestamp, plus conversion to and from
 * JSON array strings. Equality depends on the id alone.
 */
package org.cyrevio.cubic4.activities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePlayer {
	public final String name;
	public final int score;
	public final long id;
	public final String timestamp;
	
	public OnlinePlayer(long id, String name, int score, String timestamp) {
		this.id = id;
		this.name = name;
		this.score = score;
		this.timestamp = timestamp;
	}
	
	public static String toJsonArray(ArrayList<OnlinePlayer> players) {
		JSONArray array = new JSONArray();
		
		for (OnlinePlayer player : players) {
			JSONObject o = player.toJson();
			// toJson returns null when a put fails; such a player is left out of the array instead
			// of aborting the whole list.
			if (o != null) {
				array.put(o);
			}
		}
		
		return array.toString();
	}
	
	public static ArrayList<OnlinePlayer> parseList(String json) {
		ArrayList<OnlinePlayer> list = new ArrayList<OnlinePlayer>();
		
		// A parse error stops the loop and returns the players read so far. A string that is not a
		// JSON array gives an empty list, not null.
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				list.add(new OnlinePlayer(o.getLong("_id"),
										  o.getString("name"),
										  o.getInt("score"),
										  o.getString("timestamp")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		try {
			// These keys match the ones parseList reads, so toJsonArray output parses back into
			// players equal by id.
			o.put("_id", id);
			o.put("name", name);
			o.put("score", score);
			o.put("timestamp", timestamp);
		} catch (JSONException e) {
			e.printStackTrace();
			o = null;
		}
		return o;
	}
	
	@Override
	public boolean equals(Object o) {
		// Two players are equal when their ids match, whatever their names or scores.
		return o != null && o instanceof OnlinePlayer && id == ((OnlinePlayer) o).id;
	}
}
