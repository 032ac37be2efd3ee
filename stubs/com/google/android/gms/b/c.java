// Stand-in for the ProGuard-renamed GoogleAnalytics class of Google Play Services (com.google.android.gms.b.c),
// as CubicApp calls it: a(Context) = getInstance, a(int xmlResource) and a(String trackingId) = newTracker.
// It sends nothing anywhere.
package com.google.android.gms.b;

import android.content.Context;

public class c {
	private static c instance;

	private c() {
	}

	/** getInstance(Context) */
	public static synchronized c a(Context context) {
		if (instance == null) {
			instance = new c();
		}
		return instance;
	}

	/** newTracker(int configResId): a tracker configured by an XML resource. */
	public j a(int configResId) {
		return new j();
	}

	/** newTracker(String trackingId) */
	public j a(String trackingId) {
		return new j();
	}
}
