/*
 * Variant of SubmitMoveTask that changes only the action code in the query and the class of the
 * copy it makes of itself.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;

import app.util.ObjectHandler;

/**
 * Same parameters as SubmitMoveTask but sent with action "d".
 */
public class DrawMoveTask extends SubmitMoveTask {

	public DrawMoveTask(Activity context, ObjectHandler callback){
		super(context, callback);
	}

	@Override
	public String getRequestPath(){
		// For example, game 42 and index 5 give "a=d&g=42&f=5".
		return "a=d&g=" + gameId + "&f=" + moveIndex;
	}

	@Override
	protected NetworkTask createTask() {
		// The copy is again a DrawMoveTask with the same game and index, so it keeps this action
		// rather than becoming a plain SubmitMoveTask.
		return new DrawMoveTask((Activity)context, moveCallback).setMove(gameId, moveIndex);
	}
}
