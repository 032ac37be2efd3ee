/*
 * Turns a single-game reply into a GameStateResponse for the success listener, and sends a
 * readable message to the error listener when the reply is null, malformed or not successful.
 */
package org.cyrevio.cubic4.network;

import org.json.JSONException;
import org.json.JSONObject;
import org.cyrevio.cubic4.response.GameStateResponse;

import app.util.ObjectHandler;

class LoadGameListener implements ObjectHandler {

	final ObjectHandler errorListener, successListener;

	LoadGameListener(ObjectHandler errorListener, ObjectHandler successListener) {
		this.errorListener = errorListener;
		this.successListener = successListener;
	}

	@Override
	public void accept(Object s) {
		handleResponse((String) s);
	}

	public void handleResponse(String response) {
		// A null reply is reported before any JSON parsing is attempted.
		if (response == null) {
			errorListener.accept("Server response is null. Check internet connection.");
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			// Missing fields or bad moves throw JSONException inside this constructor and land in
			// the catch below.
			GameStateResponse res = new GameStateResponse(json);
			if (res.getSuccess()){
				successListener.accept(res);
			} else {
				errorListener.accept("Failed to parse server response.");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorListener.accept("Request failed due to some unknown error.");
		}
	}
}
