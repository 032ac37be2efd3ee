/*
 * Handles a successful search response: it closes the progress dialog, parses the JSON players and
 * passes the list to showPlayers.
 */
package org.cyrevio.cubic4.activities;

import java.util.ArrayList;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;

class SearchResultsHandler implements ObjectHandler {

	final Search search;
	
	SearchResultsHandler(Search search) {
		this.search = search;
	}
	
	@Override
	public void accept(Object obj) {
		handleSearchResult((String) obj);
	}
	
	public void handleSearchResult(String res) {
		DialogUtils.dismissProgress();
		
		ArrayList<OnlinePlayer> list = OnlinePlayer.parseList(res);
		// An empty list, including one from unparsable JSON, still reaches showPlayers after the
		// no-players toast.
		if (list.size() == 0) {
			DialogUtils.showToast(search, search.getString(R.string.no_players_found));
		}
		
		search.showPlayers(list);
	}
	
}
