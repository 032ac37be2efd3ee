/*
 * Handles the go-back button of the error dialog by finishing the activity held as the task's
 * context, which must therefore be an Activity.
 */
package org.cyrevio.cubic4.network;

import android.app.Activity;
import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final ServerTask task;

	FinishClickListener(ServerTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Activity) task.context).finish();
		}
}
