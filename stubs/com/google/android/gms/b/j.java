// Stand-in for the ProGuard-renamed Tracker class of Google Play Services (com.google.android.gms.b.j).
// CubicApp only caches it per TrackerType; no method is called on it, and it sends nothing anywhere.
package com.google.android.gms.b;

public class j {
	j() {
	}
}
