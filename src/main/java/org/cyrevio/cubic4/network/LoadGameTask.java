/*
 * Loads one game by id, sent as parameter g to the a=l action. The URL is fixed at construction,
 * so a later toggleServer does not affect an existing task.
 */
package org.cyrevio.cubic4.network;

import android.content.Context;

import app.util.ObjectHandler;

public class LoadGameTask extends NetworkTask {
	public static LoadGameTask create(Context context, final long gameId, ObjectHandler successListener, ObjectHandler errorListener) {

		return new LoadGameTask(context, successListener, errorListener, gameId);
	}

	public LoadGameTask(Context context, ObjectHandler success, ObjectHandler error, final long gameId) {
		super(context, new LoadGameListener(error, success), error);
		addParam("g", gameId + "");
		setUrl(baseUrl + "a=l");
		
	}

}
