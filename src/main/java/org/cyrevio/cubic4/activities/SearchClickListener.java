/*
 * Click listener that starts a search on the Search screen it was built with.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	
	final Search search;
	
	SearchClickListener(Search search) {
		this.search = search;
	}
	
	@Override
	public void onClick(View view) {
		search.startSearch();
	}	
}
