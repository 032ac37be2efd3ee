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
		String logDirectory = LogSetup.getLogDirectory();
		// flush writes logPrefix + file name, so the directory needs its separator; null writes nothing.
		logPrefix = logDirectory == null ? null : logDirectory + "/";
		LogSetup.setServerUrl("http://logs.example/android/a_interface.php");
	}
}
