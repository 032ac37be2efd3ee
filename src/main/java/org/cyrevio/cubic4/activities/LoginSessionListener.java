package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.game.UserInfo;

/**
 * Dismisses the progress dialog and passes the user to the login screen.
 */
class LoginSessionListener implements ObjectHandler {
    final Login login;

    LoginSessionListener(Login login) {
        this.login = login;
    }

    @Override
    public void accept(Object o) {
        // The object must be a UserInfo; any other type throws before the progress dialog is
        // dismissed.
        onReady((UserInfo) o);
    }

    public void onReady(UserInfo user) {
        DialogUtils.dismissProgress();
        Login.completeLogin(login, user);
    }
}
