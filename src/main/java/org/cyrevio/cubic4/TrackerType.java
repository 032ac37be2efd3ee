/*
 * Chooses which cached tracker CubicApp.getTracker builds and returns.
 */
package org.cyrevio.cubic4;

public enum TrackerType {
	APP_TRACKER,
	GLOBAL_TRACKER,
	ECOMMERCE_TRACKER
}
