/*
 * Registration screen. If a user is already stored, onCreate opens OnlineMatch and finishes.
 * Otherwise register validates the fields and posts u, pw and a device fingerprint to the a=r
 * endpoint through FetchUserTask, with SignUpResultHandler and SignUpErrorHandler receiving the
 * reply. onRegisterSuccess saves the returned user, reloads the session and opens OnlineMatch.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.game.UserInfo;
import org.cyrevio.cubic4.network.FetchUserTask;
import org.cyrevio.cubic4.network.NetworkTask;

public class SignUp extends Activity {

	private EditText usernameField;
	private EditText passwordRepeatField;
	private EditText passwordField;

	private void openOnlineMatch() {
		Intent intent = new Intent(this, OnlineMatch.class);
		startActivity(intent);
	}

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Checks stop at the first failure, in this order: matching passwords, then a trimmed username
	 * of 2 to 20 characters, then an untrimmed password of 2 to 20 characters. For example, the
	 * username " a " trims to length 1 and is rejected.
	 */
	final void register() {
		String username = usernameField.getText().toString().trim();
		String password = passwordField.getText().toString();
		String passwordRepeat = passwordRepeatField.getText().toString();

		if (!password.equals(passwordRepeat)) {
			showToast(getString(R.string.sign_up_pwd_miss_match));
		} else if (username.length() < 2 || username.length() > 20) {
			showToast(getString(R.string.sign_up_min_username_length));
		} else if (password.length() < 2 || password.length() > 20) {
			showToast(getString(R.string.sign_up_min_pwd_length));
		} else {
			FetchUserTask registerTask = new FetchUserTask(this,
					new SignUpResultHandler(this), new SignUpErrorHandler(this));
			registerTask.setCacheEnabled(true);
			registerTask.addParam("u", username);
			registerTask.addParam("pw", password);
			registerTask.addParam("dm", DialogUtils.getDeviceFingerprint());
			DialogUtils.hideKeyboard(this, usernameField);
			DialogUtils.showProgress(this, getString(R.string.lbl_registering));
			String url = NetworkTask.baseUrl + "a=r";
			registerTask.execute(url);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning right after finish keeps setContentView and the view lookups from running on
		// an activity that is closing.
		if (GameSession.loadUser(this)) {
			openOnlineMatch();
			finish();
			return;
		}

		DialogUtils.setupFullscreen(this, false);
		setContentView(R.layout.sign_up);

		usernameField = (EditText) findViewById(R.id.sign_up_txt_username);
		passwordRepeatField = (EditText) findViewById(R.id.sign_up_txt_pwd_repeat);
		passwordField = (EditText) findViewById(R.id.sign_up_txt_password);
		findViewById(R.id.sign_up_btn_register)
				.setOnClickListener(new SignUpClickListener(this));
	}

	void onRegisterSuccess(UserInfo user) {
		PlayerPrefs.savePlayer(this, user);
		// Reloading after the save lets the session pick up the stored user before OnlineMatch
		// opens.
		GameSession.loadUser(this);
		openOnlineMatch();
	}
}
