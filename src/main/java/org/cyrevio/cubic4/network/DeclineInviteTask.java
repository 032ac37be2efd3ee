/*
 * Declines a game invitation, sending the game id as request parameter g; the server's reply is
 * handled as an updated game list.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;

import org.apache.http.message.BasicNameValuePair;
import org.cyrevio.cubic4.R;

import app.util.ObjectHandler;

public class DeclineInviteTask extends GameListTask {

	private final long id;

	public static DeclineInviteTask create(Activity context, ObjectHandler callback, long id) {
		return new DeclineInviteTask(context, callback, id);
	}

	public DeclineInviteTask(Activity context, ObjectHandler callback, long id) {
		super(context, context.getString(R.string.progress_lbl_declining_invite), callback);
		this.id = id;

		// Added once in the constructor, so each new instance, including the retry copy from
		// createTask, carries the id.
		addPair(new BasicNameValuePair("g", id + ""));
	}

	@Override
	public String getRequestPath() {
		return "a=c";
	}

	@Override
	protected NetworkTask createTask() {
		return new DeclineInviteTask((Activity) context, gamesCallback, id);
	}
}
