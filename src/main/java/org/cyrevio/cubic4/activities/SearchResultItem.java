/*
 * List entry for one search result; it inflates its row view once and rebinds name, score and
 * click handling on every createView call.
 */
package org.cyrevio.cubic4.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.activities.items.BaseGameItem;

public class SearchResultItem extends BaseGameItem {
	final Search search;
	final OnlinePlayer player;
	
	private View itemView;
	private TextView nameView;
	private TextView scoreView;

	public SearchResultItem(Search search, OnlinePlayer player) {
		super(null);
		this.search = search;
		this.player = player;
	}
	
	public View createView(Context context) {
		// The view is inflated only on the first call and reused after that, so later calls just
		// refresh the texts.
		if (itemView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			
			itemView = inflater.inflate(R.layout.search_item, null);
			nameView = (TextView) itemView.findViewById(R.id.search_item_txt_name);
			scoreView = (TextView) itemView.findViewById(R.id.search_item_txt_sub);
			// The item is stored as the view's tag, so code that holds only the view can get back
			// to it.
			itemView.setTag(this);
		}
		
		nameView.setText(player.name);
		// The score is formatted into lbl_score through the Search screen's resources rather than
		// the context argument.
		scoreView.setText(search.getString(R.string.lbl_score, player.score));
		
		// A new listener is set on every call, replacing the previous one.
		itemView.setOnClickListener(new SearchItemClickListener(this));
		
		return itemView;
	}
}
