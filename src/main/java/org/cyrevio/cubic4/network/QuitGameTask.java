/*
 * Asks the server to quit a game, sending its id as parameter g to the a=q action; the reply is
 * handled as an updated game list.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;

import org.apache.http.message.BasicNameValuePair;
import org.cyrevio.cubic4.R;

import app.util.ObjectHandler;

public class QuitGameTask extends GameListTask {

	public static QuitGameTask create(Activity context, ObjectHandler callback, long id) {
		return new QuitGameTask(context, callback, id);
	}

	private final long id;

	public QuitGameTask(Activity context, ObjectHandler callback, long id) {
		super(context, context.getString(R.string.progress_lbl_quiting_game), callback);
		this.id = id;

		addPair(new BasicNameValuePair("g", this.id + ""));
	}

	@Override
	public String getRequestPath() {
		return "a=q";
	}

	@Override
	protected NetworkTask createTask() {
		// The copy re-adds the id in its constructor, so a retry quits the same game.
		return new QuitGameTask((Activity) context, gamesCallback, id);
	}
}
