/*
 * Builds one leaderboard row for a player at a zero-based position, with alternating background
 * colours and a small vertical margin.
 */
package org.cyrevio.cubic4.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.model.Player;

class Top50RowView {
	final Top50 top;
	View rowView;
	public Top50RowView(Top50 top, int index, Player player) {
		this.top = top;
		rowView = LayoutInflater.from(top).inflate(R.layout.top_50_item, null);
		
		// Even indexes use waiting_other and odd ones waiting_accept_invite, so neighbouring rows
		// alternate colour.
		rowView.setBackgroundColor(index % 2 == 0 ?
				top.getResources().getColor(R.color.waiting_other)
				: top.getResources().getColor(R.color.waiting_accept_invite));
		
		TextView nameText = (TextView) rowView.findViewById(R.id.leader_board_item_txt_main);
		TextView indexText = (TextView) rowView.findViewById(R.id.leader_board_item_lbl_index);
		TextView scoreText = (TextView) rowView.findViewById(R.id.leader_board_txt_score);
		
		// The displayed rank is one-based: index 0 shows as 1.
		indexText.setText((index + 1) + ".");
		nameText.setText(player.name);
		scoreText.setText("" + player.score);
		
		// margin:
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the gap of 2 above and below is not scaled for screen
		// density.
		params.setMargins(0, 2, 0, 2);
		rowView.setLayoutParams(params);
	}
}
