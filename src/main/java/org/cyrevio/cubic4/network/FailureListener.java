/*
 * Handles a failed server task by dismissing the progress indicator and passing null to the
 * callback; the error message itself is dropped.
 */
package org.cyrevio.cubic4.network;

import org.cyrevio.cubic4.DialogUtils;

import app.util.ObjectHandler;

class FailureListener implements ObjectHandler {

	final ObjectHandler callback;

	FailureListener(ObjectHandler callback) {
		this.callback = callback;
	}

	@Override
	public void accept(Object s) {
		onFailure((String) s);
	}

	public void onFailure(String msg) {
		DialogUtils.dismissProgress();
		callback.accept(null);
	}
}
