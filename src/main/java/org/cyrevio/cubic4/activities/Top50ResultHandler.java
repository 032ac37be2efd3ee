/*
 * Fills the leaderboard list with one row per parsed player, or shows a failure label instead.
 */
package org.cyrevio.cubic4.activities;

import java.util.ArrayList;

import android.view.View;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.model.Player;

class Top50ResultHandler implements ObjectHandler {
	final Top50 top;
	
	Top50ResultHandler(Top50 top) {
		this.top = top;
	}	
	
	@Override
	public void accept(Object obj) {
		showPlayers((ArrayList) obj);
	}
	
	public void showPlayers(ArrayList<Player> players) {
		// null comes from a parse error and an empty list from an empty response; both show the
		// same failure text and leave any existing rows in place.
		if (players == null || players.size() == 0) {
			top.statusLabel.setVisibility(View.VISIBLE);
			top.statusLabel.setText(top.getString(R.string.top_50_lbl_failed_to_load_players));
			return;
		}

		top.statusLabel.setVisibility(View.GONE);
		// Old rows are removed first, so a reload does not append duplicates.
		top.playersList.removeAllViews();
		
		for (int i = 0; i < players.size(); i++) {
			Top50RowView view = new Top50RowView(top, i, players.get(i));
			top.playersList.addView(view.rowView);
		}
	}	
}
