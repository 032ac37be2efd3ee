/*
 * Server request for the leaderboard. It pairs a Top50Parser for the response with the given
 * result handler and takes its network task from Top50's createLoadTask.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.network.NetworkTask;
import org.cyrevio.cubic4.network.ServerTask;

class Top50Request extends ServerTask {
	final Top50 top;

	public Top50Request(
			Top50 top,
			Activity activity,
			String progressMessage,
			ObjectHandler resultHandler)
	{
		super(activity, progressMessage, new Top50Parser(top), resultHandler);
		this.top = top;
	}

	@Override
	public String getRequestPath() {
		return "a=b";
	}

	@Override
	protected NetworkTask createTask() {
		return top.createLoadTask();
	}
}
