/*
 * Creates one analytics Tracker per TrackerType on first request and caches it in the map.
 * getTracker is synchronized, so two threads asking at once get the same tracker.
 */
package org.cyrevio.cubic4;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class CubicApp extends Application {
	public static int sessions = 0;
	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

	public synchronized Tracker getTracker(TrackerType type) {
		if (!trackers.containsKey(type)) {
			GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
			// GLOBAL_TRACKER uses an id string; any type besides APP and GLOBAL gets the ecommerce
			// config.
			Tracker tracker = type == TrackerType.APP_TRACKER ? ga.newTracker(R.xml.app_tracker) : (type == TrackerType.GLOBAL_TRACKER ? ga.newTracker("UA-00000000-0") : ga.newTracker(R.xml.ecommerce_tracker));

			trackers.put(type, tracker);
		}

		return trackers.get(type);
	}
}
