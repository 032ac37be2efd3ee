/*
 * Click handler on the login screen that starts the SignUp activity from the Login activity it was
 * built with; the clicked view is ignored.
 */
package org.cyrevio.cubic4.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the sign-up screen.
 */
class OpenSignUpFromLoginListener implements View.OnClickListener {
    final Login login;

    OpenSignUpFromLoginListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // The login activity serves as the Context for the sign-up Intent.
        login.startActivity(new Intent(login, SignUp.class));
    }
}
