/*
 * Forwards every click on the view it is attached to into the login screen's attemptLogin call.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

/**
 * Invokes login request.
 */
class LoginClickListener implements View.OnClickListener {
    final Login login;

    LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.attemptLogin();
    }
}
