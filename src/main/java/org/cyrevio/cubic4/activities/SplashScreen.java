/*
 * Splash activity that shows the splash layout fullscreen and posts SplashDelayTask on a Handler
 * created in onCreate, to run 1500 ms (1.5 s) later.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;

public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		new Handler().postDelayed(new SplashDelayTask(this), 1500);

		DialogUtils.setupFullscreen(this, false);
        setContentView(R.layout.splash);
	}
}
