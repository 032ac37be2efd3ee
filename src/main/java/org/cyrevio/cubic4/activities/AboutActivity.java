/*
 * Shows the about screen. It requests the app tracker, goes fullscreen, fills the version label
 * from the installed package's version name and wires a click listener onto the developer label,
 * and it reports start and stop to Google Analytics.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.cyrevio.cubic4.CubicApp;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.TrackerType;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned tracker is not kept here.
        CubicApp application = (CubicApp) getApplication();
        application.getTracker(TrackerType.APP_TRACKER);
        DialogUtils.setupFullscreen(this, false);
        setContentView(R.layout.about);
        TextView versionText = (TextView) findViewById(R.id.about_lbl_version);
        try {
            // Looks up this app's own package with flags 0. If the lookup fails, the stack trace
            // is printed and the label keeps whatever text the layout gave it.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText(getString(R.string.lbl_version_x, info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.about_lbl_developer).setOnClickListener(new AboutClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
