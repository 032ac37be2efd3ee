// Stand-in for Google Play Services' com.google.android.gms.analytics.GoogleAnalytics (Analytics v4),
// which no registry reachable here serves. Only the calls the app makes; it sends nothing anywhere.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** A tracker configured by an XML resource. */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}

	public Tracker newTracker(String trackingId) {
		// Ignores the tracking ID, which in Analytics v4 names the property the tracker reports
		// to.
		return new Tracker();
	}

	/** Marks the start of an activity's visible span; records nothing. */
	public void reportActivityStart(Activity activity) {
	}

	/** Marks the end of an activity's visible span; records nothing. */
	public void reportActivityStop(Activity activity) {
	}
}
