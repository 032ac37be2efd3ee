/*
 * Handles the retry button by building a fresh copy of the failed server task and executing it.
 */
package org.cyrevio.cubic4.network;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final ServerTask task;

	RetryClickListener(ServerTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.createTask().execute();
	}
}
