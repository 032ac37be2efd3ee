/*
 * Dispatches each request result for its NetworkTask: a null response triggers handleFailure,
 * success forwards the data to callback, and a server error is mapped to a localized reason.
 */
package org.cyrevio.cubic4.network;

import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;
import org.cyrevio.network.DataResponse;

import app.util.ObjectHandler;

class NetworkTaskListener implements ObjectHandler {

	final NetworkTask task;

	NetworkTaskListener(NetworkTask task) {
		this.task = task;
	}

	@Override
	public void accept(Object s) {
		handleResponse((DataResponse) s);
	}

	public void handleResponse(DataResponse resp) {
		if (resp == null) {
			task.handleFailure();
		} else if (resp.isSuccess()) {
			task.callback.accept(resp.getData());
		} else {
			Analytics.debugWithTag("CUBIC_NETWORK_TASK", resp.getData());
			int errorCode = -1;
			// The error code is the second underscore-separated token, so "e_2" selects
			// failure_reasons[2]; a missing, non-numeric or out-of-range code falls back to
			// reasons[0].
			String[] response = resp.getData().split("_");
			if (response.length > 1) {
				try {
					errorCode = Integer.parseInt(response[1]);
				} catch (Exception e) {
				}
			}
			String[] reasons = task.context.getResources().getStringArray(R.array.failure_reasons);
			if (errorCode > -1 && errorCode < reasons.length) {
				if (task.showErrors)
					DialogUtils.showToast(task.context, reasons[errorCode]);
				task.errorCallback.accept(reasons[errorCode]);
			} else {
				if (task.showErrors)
					DialogUtils.showToast(task.context, reasons[0]);
				task.errorCallback.accept(reasons[0]);
			}

		}
	}

}
