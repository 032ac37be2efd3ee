/*
 * Runs a successful reply through its parser, closes the progress indicator and a dialog keyed by
 * this class name, then passes the parsed value, possibly null, to the callback.
 */
package org.cyrevio.cubic4.network;

import org.cyrevio.cubic4.DialogUtils;

import app.util.ObjectHandler;

class ParseResponseListener implements ObjectHandler {

	final ResponseParser parser;
	final ObjectHandler callback;

	ParseResponseListener(ResponseParser parser, ObjectHandler callback) {
		this.parser = parser;
		this.callback = callback;
	}

	@Override
	public void accept(Object s) {
		parseResponse((String) s);
	}

	public void parseResponse(String result) {
		Object success = parser.parse(result);
		DialogUtils.dismissProgress();
		DialogUtils.dismissDialog(getClass().getName());

		if (success == null) {
			callback.accept(null);
		} else
			callback.accept(success);
	}

}
