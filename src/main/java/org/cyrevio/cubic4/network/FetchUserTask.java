/*
 * Fetches the current user's record; UserParseListener turns the reply into a UserInfo for
 * onSuccess, and failures of either the parsing or the request go to onError.
 */
package org.cyrevio.cubic4.network;

import android.content.Context;

import app.util.ObjectHandler;

public class FetchUserTask extends NetworkTask {

	private final ObjectHandler successCallback;
	private ObjectHandler errorCallback;

	public FetchUserTask(Context context, ObjectHandler onSuccess, ObjectHandler onError) {
		super(context, new UserParseListener(onSuccess, onError, context), onError);
		this.successCallback = onSuccess;
		this.errorCallback = onError;
	}

}
