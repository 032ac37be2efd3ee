package org.cyrevio.analytics;

import app.util.FileLogger;

import android.content.Context;

import org.cyrevio.analytics.log.LogSetup;

public class Analytics extends FileLogger {
	/**
	 * collectDeviceInfo must run first, since it sets the base directory that getLogDirectory
	 * reads.
	 */
	public static void init(Context context) {
		LogSetup.collectDeviceInfo(context);
		logDirectory = LogSetup.getLogDirectory();
		LogSetup.setServerUrl("http://logs.example/android/a_interface.php");
	}
}
