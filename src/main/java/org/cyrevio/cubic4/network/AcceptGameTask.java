/*
 * Asks the server to accept a game invitation; the reply is handled as a refreshed game list.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;

import app.util.ObjectHandler;

public class AcceptGameTask extends GameListTask {
	private long gameId;

	public static AcceptGameTask newInstance(Activity context, ObjectHandler callback){
		return new AcceptGameTask(context, callback);
	}
	public AcceptGameTask(Activity context, ObjectHandler callback) {
		super(context, callback);
	}

	@Override
	protected NetworkTask createTask() {
		// Copies the game id so the retry button resends the same acceptance.
		return newInstance((Activity)context, gamesCallback).setGameId(gameId);
	}
	@Override
	public String getRequestPath() {
		return "a=a&g="+gameId;
	}

	/**
	 * Must be called before execution; an unset id is sent as 0.
	 */
	public AcceptGameTask setGameId(long gameId) {
		this.gameId = gameId;
		return this;
	}
}
