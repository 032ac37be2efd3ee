/*
 * Shows the no-account screen, where one button opens login and the other opens sign-up, each
 * through its own listener.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.os.Bundle;

import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.R;

public class PreLogin extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.setupFullscreen(this, false);
		setContentView(R.layout.no_account);
		findViewById(R.id.no_account_btn_login).setOnClickListener(new OpenLoginListener(this));
		findViewById(R.id.no_account_btn_register).setOnClickListener(new OpenSignUpListener(this));
	}
}
