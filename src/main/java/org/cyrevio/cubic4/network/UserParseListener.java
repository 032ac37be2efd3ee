/*
 * Builds a UserInfo from a user reply's name, score, hash and _id fields and hands it to
 * onSuccess. If any field is missing or of the wrong type, the error is logged and onError gets
 * the first entry of failure_reasons.
 */
package org.cyrevio.cubic4.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.UserInfo;

import app.util.ObjectHandler;

class UserParseListener implements ObjectHandler {
	final ObjectHandler onSuccess, onError;
	final Context context;

	UserParseListener(ObjectHandler onSuccess, ObjectHandler onError, Context context) {
		this.onSuccess = onSuccess;
		this.onError = onError;
		this.context = context;
	}

	@Override
	public void accept(Object o) {
		parse((String) o);
	}

	public void parse(String data) {
		try {
			JSONObject json = new JSONObject(data);
			String name = json.getString("name");
			int score = json.getInt("score");
			String token = json.getString("hash");
			long id = json.getLong("_id");
			UserInfo user = new UserInfo(id, name, token, score);
			
			onSuccess.accept(user);
		} catch (JSONException e) {
			Analytics.logException("Failed to parse Fir user JSON: " + e.getMessage(), e);
			// The same generic reason NetworkTaskListener uses for unknown error codes.
			onError.accept(context.getResources().getStringArray(R.array.failure_reasons)[0]);
		}
	}
}
