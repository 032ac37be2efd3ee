/*
 * Static UI helpers: alert dialogs keyed by tag, one shared progress dialog, fullscreen portrait
 * setup, keyboard hiding, toasts and an encoded device string. Dialogs are kept in a map by tag,
 * so dismissDialog can close one by its tag and showDialog replaces any earlier dialog under the
 * same tag. The progress dialog is a single shared instance: showProgress does nothing while one
 * exists.
 */
package org.cyrevio.cubic4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.nio.charset.Charset;
import java.util.HashMap;

public class DialogUtils {
	private static ProgressDialog progressDialog;
	private static final HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();

	public static void dismissProgress() {
		if (progressDialog != null) {
			try {
				// Errors from dismiss are printed and swallowed; the field is cleared either way,
				// so showProgress can create a new one.
				progressDialog.dismiss();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			progressDialog = null;
		}
	}

	public static void showDialog(Activity activity, String tag, String title, String message, DialogButton firstButton, DialogButton secondButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		Dialog dialog = dialogs.get(tag);

		// The old dialog under this tag is dismissed before the new one takes its place in the
		// map.
		if (dialog != null) {
			dialog.dismiss();
		}

		builder.setTitle(title);
		// The user cannot cancel it, so only a button closes it; with no firstButton, an "Ok"
		// button with a no-op listener is added.
		builder.setCancelable(false);
		builder.setMessage(message);

		if (firstButton != null) {
			builder.setPositiveButton(firstButton.label, firstButton.listener);
		} else {
			builder.setPositiveButton("Ok", new EmptyClickListener());
		}

		if (secondButton != null) {
			builder.setNegativeButton(secondButton.label, secondButton.listener);
		}

		dialogs.put(tag, builder.show());
	}

	public static void setupFullscreen(Activity activity, boolean lockScreenOn) {
		// Android requires requestWindowFeature before content is added, so call this before
		// setContentView.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (lockScreenOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showProgress(Context context, String message) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(context, null, message);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public static void dismissDialog(String tag) {
		Dialog dialog = dialogs.get(tag);
		// The map entry stays after dismissal; a later showDialog with this tag dismisses it
		// again.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static String getDeviceFingerprint() {
		// Joins SDK level, model, manufacturer, brand and display id with underscores, with null
		// parts as empty. For example, SDK 30 and model "M1" start "30_M1_". The result is Base64
		// with DEFAULT flags, which ends in a line break.
		final String common = Build.VERSION.SDK_INT + "_" + nullToEmpty(Build.MODEL) + "_" + nullToEmpty(Build.MANUFACTURER);
		final String brief = common + "_" + nullToEmpty(Build.BRAND) + "_" + nullToEmpty(Build.DISPLAY);
		return Base64.encodeToString(brief.getBytes(Charset.defaultCharset()), Base64.DEFAULT);
	}

	private static String nullToEmpty(String string) {
		return string == null ? "" : string;
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
