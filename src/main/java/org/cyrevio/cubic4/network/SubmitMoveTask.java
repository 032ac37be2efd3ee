/*
 * Sends one move to the server and expects the literal reply OK, so the callback receives "OK" on
 * success and null otherwise.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;

import org.cyrevio.cubic4.R;

import app.util.ObjectHandler;

public class SubmitMoveTask extends ServerTask {

	protected long gameId;
	protected int moveIndex;
	protected final ObjectHandler moveCallback;

	public SubmitMoveTask(Activity context, ObjectHandler callback) {
		super(context, context.getString(R.string.progress_lbl_transmitting_move), new OkResponseParser(), callback);
		this.moveCallback = callback;
	}

	@Override
	public String getRequestPath() {
		// With setMove(42, 5) the path is a=m&g=42&f=5; setMove must run before execution.
		return "a=m&g=" + gameId + "&f=" + moveIndex;
	}

	public SubmitMoveTask setMove(long gameId, int moveIndex){
		this.gameId = gameId;
		this.moveIndex = moveIndex;
		return this;
	}

	@Override
	protected NetworkTask createTask() {
		return new SubmitMoveTask((Activity)context, moveCallback).setMove(gameId, moveIndex);
	}
}
