/*
 * Records the app's files directory and a JSON summary of the package and device, and hands out a
 * log subdirectory under that files directory. collectDeviceInfo must run first, because
 * getLogDirectory returns null until it has set logDir.
 */
package org.cyrevio.analytics.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSetup {
	private static final String LOG_DIR_NAME = "mlogs/";
	private static String serverUrl;
	private static String logDir;
	private static String deviceInfoJson;

	public static String getLogDirectory() {
		if (logDir == null) {
			return null;
		} else {
			// The path is the files directory plus "/mlogs/". The directory is created if absent,
			// and an existing one is reused.
			File directory = new File(logDir + "/" + LOG_DIR_NAME);

			directory.mkdir();
			return directory.getAbsolutePath();
		}
	}

	public static void collectDeviceInfo(Context context) {
		PackageManager manager = context.getPackageManager();
		JSONObject jsonObject = new JSONObject();
		String version = "<unset>";
		String name = "<unset>";

		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
			name = info.packageName;
			// If the package lookup throws, name and version keep their initial values and logDir
			// becomes null.
			logDir = context.getFilesDir().getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			logDir = null;
		}

		try {
			jsonObject.put("package", name);
			jsonObject.put("version", version);
			jsonObject.put("android", Build.VERSION.RELEASE);
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("fingerprint", Build.FINGERPRINT);
			jsonObject.put("manufacturer", Build.MANUFACTURER);

			// Formats the JSON with an indent of three spaces per nesting level.
			deviceInfoJson = jsonObject.toString(3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void setServerUrl(String url) {
		serverUrl = url;
	}
}
