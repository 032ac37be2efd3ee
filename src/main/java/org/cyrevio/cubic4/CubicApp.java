package org.cyrevio.cubic4;

import android.app.Application;

import com.google.android.gms.b.c;
import com.google.android.gms.b.j;

import java.util.HashMap;

public class CubicApp extends Application {
	public static int sessions = 0;
	HashMap trackers = new HashMap();

	/**
	 * Synchronized so concurrent callers share one tracker per type; each tracker is created once
	 * and then cached.
	 */
	public synchronized j getTracker(TrackerType type) {
		if (!trackers.containsKey(type)) {
			c ga = c.a(this);
			j tracker = type == TrackerType.APP_TRACKER ? ga.a(R.xml.app_tracker) : (type == TrackerType.GLOBAL_TRACKER ? ga.a("UA-00000000-0") : ga.a(R.xml.ecommerce_tracker));

			trackers.put(type, tracker);
		}

		return (j) trackers.get(type);
	}
}
