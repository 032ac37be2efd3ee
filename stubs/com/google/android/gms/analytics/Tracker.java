// Stand-in for Google Play Services' com.google.android.gms.analytics.Tracker (Analytics v4).
// CubicApp only caches it per TrackerType; no method is called on it, and it sends nothing anywhere.
package com.google.android.gms.analytics;

public class Tracker {
	Tracker() {
	}
}
