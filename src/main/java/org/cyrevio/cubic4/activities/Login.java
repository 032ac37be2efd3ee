/*
 * Logs a player in. onCreate goes straight to the online match list when a stored user loads, and
 * otherwise shows the form. attemptLogin checks both fields, hides the keyboard, shows a progress
 * dialog and runs a cached FetchUserTask. Its listeners call back through the static accessors to
 * show errors or to save the user, reload the session and open the match list.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.PlayerPrefs;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.game.UserInfo;
import org.cyrevio.cubic4.network.FetchUserTask;
import org.cyrevio.cubic4.network.NetworkTask;

public class Login extends Activity {
	private EditText usernameField;
	private EditText passwordField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When a stored user exists, this activity finishes right away without ever showing a
		// layout.
		if (GameSession.loadUser(this)) {
			openOnlineMatch();
			finish();
		} else {
			DialogUtils.setupFullscreen(this, false);
			setContentView(R.layout.login);
			findViewById(R.id.login_btn_register).setOnClickListener(new OpenSignUpFromLoginListener(this));
			findViewById(R.id.login_btn_login).setOnClickListener(new LoginClickListener(this));
			usernameField = (EditText) findViewById(R.id.login_txt_username);
			passwordField = (EditText) findViewById(R.id.login_txt_password);
		}
	}

	final void attemptLogin() {
		// Only the name is trimmed; the password is sent exactly as typed.
		String name = usernameField.getText().toString().trim();
		String password = passwordField.getText().toString();
		// Each field needs at least two characters. For example, the name "a " trims to "a" and is
		// rejected before any request is made.
		if (name.length() < 2) {
			showToast(getString(R.string.login_no_user_name));
		} else if (password.length() < 2) {
			showToast(getString(R.string.login_no_user_name));
		} else {
			FetchUserTask loginTask = new FetchUserTask(this, new LoginSessionListener(this), new LoginErrorListener(
					this));
			loginTask.setCacheEnabled(true);
			loginTask.addParam("u", name);
			loginTask.addParam("pw", password);
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					usernameField.getWindowToken(), 0);
			DialogUtils.showProgress(this, getString(R.string.lbl_logging_in));
			// The credentials go as params "u" and "pw", and the action "a=v" is appended to the
			// base URL.
			loginTask.execute(NetworkTask.baseUrl + "a=v");
		}
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

    private void onLoginSuccess(UserInfo user) {
		// The player is saved before the session is reloaded and the match list opens.
		PlayerPrefs.savePlayer(this, user);
		GameSession.loadUser(this);
		openOnlineMatch();
	}

	// accessors for the listener classes
	static void showToastOn(Login login, String text) {
		login.showToast(text);
	}

	static void completeLogin(Login login, UserInfo user) {
		login.onLoginSuccess(user);
	}

	private void openOnlineMatch() {
		startActivity(new Intent(this, OnlineMatch.class));
	}
}
