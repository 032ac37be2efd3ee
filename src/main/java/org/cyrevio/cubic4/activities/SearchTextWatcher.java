/*
 * Keeps the Search screen's button in step with its text field. Only the after-change callback
 * acts, so the button is judged on the whole text after every edit.
 */
package org.cyrevio.cubic4.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the search button once the field holds text, and disables it again when it is empty.
 */
class SearchTextWatcher implements TextWatcher {
	final Search search;

	SearchTextWatcher(Search search) {
		this.search = search;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any character counts, so a field holding only spaces still enables the button.
		search.searchButton.setEnabled(s.length() > 0);
	}
}
