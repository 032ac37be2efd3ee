/*
 * Base for the app's server requests: every reply is routed through NetworkTaskListener, which
 * passes successful data to callback and failures to errorCallback, and the current user's
 * credentials are added before execution. baseUrl is shared by all tasks and can be flipped
 * between production and a testing server. On transport failure, handleFailure picks a localized
 * message for the request status, hands it to errorCallback and then shows it according to mode.
 */
package org.cyrevio.cubic4.network;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;
import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.network.JsonRequestTask;

import app.util.ObjectHandler;

/**
 * This class processes network request on a background thread. Its base URL can
 * be switched between a development server and the production server.
 *
 */
public class NetworkTask extends JsonRequestTask {
	/**
	 * The base URL that is prefixed to request paths for this request. Default value
	 * is the production server.
	 */
	public static String baseUrl = "https://server.cubic4.example/cubicrest/rest.php?";

	ObjectHandler callback;
	ObjectHandler errorCallback;
	private final ObjectHandler responseListener = new NetworkTaskListener(this);
	/**
	 * Read by NetworkTaskListener to decide whether server-side errors are toasted.
	 */
	boolean showErrors = true;

	/**
	 * LOG by default; ServerTask switches it to RETRY_DIALOG.
	 */
	protected ErrorDisplay mode = ErrorDisplay.LOG;
	
	public NetworkTask(Context context, ObjectHandler callback, ObjectHandler errorCallback) {
		super(context);
		this.callback = callback;
		this.errorCallback = errorCallback;

		setListener(responseListener);
		setConnectTimeout(5000);
		setSocketTimeout(5000);
	}

	@SuppressWarnings("incomplete-switch")
	void handleFailure() {
		DialogUtils.dismissProgress();

		String title = "Networking error";
		String message = "";

		// A client protocol error keeps the empty message and default title; unlisted statuses get
		// the generic text.
		switch (status) {
			case CLIENT_PROTOCOL_ERROR:
				break;
			case NON_200_ERROR_CODE:
				message = context.getString(R.string.request_failed_status_code);
				break;
			case NO_CONNECTION:
				title = context.getString(R.string.lbl_no_internet_connection);
				message = context.getString(R.string.request_failed_no_internet);
				break;
			case CONNECTION_TIMEOUT:
			case SOCKET_TIMEOUT:
				message = context.getString(R.string.request_failed_timeout);
				break;
			default:
				message = context.getString(R.string.request_failed_generic);
				break;
		}

		errorCallback.accept(message);
		showError(title, message);
	}

	/**
	 * Switches to the testing server, read from system property cubic4.testing.server with a local
	 * fallback, when on production, and back otherwise; returns true when the result is
	 * production.
	 */
	public static boolean toggleServer() {
		if (baseUrl.equals("https://server.cubic4.example/cubicrest/rest.php?"))
			baseUrl = System.getProperty("cubic4.testing.server", "http://192.168.0.12/cubic4/cubicrest/rest.php?");
		else
			baseUrl = "https://server.cubic4.example/cubicrest/rest.php?";
		return baseUrl.equals("https://server.cubic4.example/cubicrest/rest.php?");
	}

	/**
	 * This base version only toasts in TOAST mode and logs in every other mode; ServerTask
	 * overrides it with dialogs.
	 */
	protected void showError(String title, String message) {
		switch (mode) {
			case TOAST:
				DialogUtils.showToast(context, title + "\n" + message);
				break;
			case DIALOG:
			case RETRY_DIALOG:
				Analytics.debugWithTag("CUBIC_NETWORK_TASK", title + "\n" + message);
				break;
			default:
				Analytics.debugWithTag("CUBIC_NETWORK_TASK", title + "\n" + message);
		}
	}

	public void setShowErrors(boolean show) {
		showErrors = show;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Credentials u and h plus a random rand value are added only when a user is signed in;
		// otherwise the request goes out without them.
		if (GameSession.hasUser()) {
			setCacheEnabled(true);
			params.add(new BasicNameValuePair("u", GameSession.getCurrentUserId() + ""));
			params.add(new BasicNameValuePair("h", GameSession.getCurrentUser().hash));
			params.add(new BasicNameValuePair("rand", Math.random() + ""));
		} else {
			Analytics.debugWithTag("CUBIC_NETWORK_TASK",
					"Executing network task without implicit user authentication! ");
		}
	}
}
