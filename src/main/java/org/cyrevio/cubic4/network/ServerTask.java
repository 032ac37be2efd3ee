package org.cyrevio.cubic4.network;

import android.app.Activity;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.DialogButton;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;

import app.util.ObjectHandler;

/**
 * This class represents a request to the game server in a background thread. It will
 * show an alert box if no internet connection was found. Otherwise, calls the callback
 * function with the result when the server responded.
 *
 * While this task is executing, a progress dialog is shown.
 */
public abstract class ServerTask extends NetworkTask {

	protected final String title;

	public ServerTask(Activity context, String title, ResponseParser parser, ObjectHandler callback) {
		// Both listeners report to the same callback; a failed request delivers null.
		super(context, new ParseResponseListener(parser, callback), new FailureListener(callback));
		this.title = title;

		// By default, errors offer a retry dialog.
		mode = ErrorDisplay.RETRY_DIALOG;
	}

	@Override
	protected void showError(String title, String message) {
		switch (mode) {
		case TOAST:
			DialogUtils.showToast(context, message);
			break;
		case LOG:
			Analytics.debugWithTag("CUBIC_NETWORK_TASK", message);
			break;
		case DIALOG:
			DialogUtils.showDialog((Activity)context, getClass().getName(), title, message, null, null);
			break;
		case RETRY_DIALOG:
			// Retry runs a fresh copy from createTask, and go back finishes the activity.
			DialogUtils.showDialog((Activity)context, getClass().getName(), 
					title,
					message,
					new DialogButton(context.getString(R.string.lbl_retry), new RetryClickListener(this)),
					new DialogButton(context.getString(R.string.lbl_go_back), new FinishClickListener(this)));
			break;
		}
	}

	public abstract String getRequestPath();

	protected abstract NetworkTask createTask();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The URL is built at execution time, so the current baseUrl and values from setters like
		// setGameId or setMove apply. These setters must therefore be called before execute.
		this.url = baseUrl + getRequestPath();
		DialogUtils.showProgress(context, title);
	}
}
