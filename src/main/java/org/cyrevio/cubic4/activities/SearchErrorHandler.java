/*
 * On a search failure, closes the progress dialog and then shows the error string as a toast over
 * the Search screen.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.DialogUtils;

class SearchErrorHandler implements ObjectHandler {
	final Search search;
	
	SearchErrorHandler(Search search) {
		this.search = search;
	}
	
	@Override
	public void accept(Object obj) {
		showSearchError((String) obj);
	}
	
	public void showSearchError(String errorMessage) {
		DialogUtils.dismissProgress();
		DialogUtils.showToast(search, errorMessage);
	}
}
