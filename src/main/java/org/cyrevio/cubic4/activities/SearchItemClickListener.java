/*
 * Tapping a result caches that player, queues its id as the pending online opponent and closes the
 * Search screen.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

class SearchItemClickListener implements View.OnClickListener {
	final SearchResultItem item;
	
	SearchItemClickListener(SearchResultItem item) {
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		item.search.cachePlayer(item.player);
		OnlineMatch.setPendingOpponentId(item.player.id);
		item.search.finish();
	}
}
