/*
 * Turns a JSON array response into Player objects sorted by descending score with ScoreComparator.
 */
package org.cyrevio.cubic4.activities;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.cyrevio.cubic4.model.Player;
import org.cyrevio.cubic4.network.ResponseParser;

class Top50Parser implements ResponseParser {
	final Top50 top;
	
	Top50Parser(Top50 top) {
		this.top = top;
	}
	
	public ArrayList<Player> parsePlayers(String res) {
		JSONArray array;
    	ArrayList<Player> list = new ArrayList<Player>();
    	
    	try {
			array = new JSONArray(res);
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Player player = Player.parse(o);
				list.add(player);
			}
			
			Collections.sort(list, new ScoreComparator(this));
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		
		return list;		
	}

	@Override
	public Object parse(String res) {
		return parsePlayers(res);
	}
}
