/*
 * Adapts the generic ObjectHandler callback to a String failure handler: accept casts the payload
 * and onFailed does the UI work through DialogUtils and Login.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;
import org.cyrevio.cubic4.DialogUtils;

/**
 * Dismisses the progress dialog and shows the error message.
 */
class LoginErrorListener implements ObjectHandler {
    final Login login;

    LoginErrorListener(Login login) {
        this.login = login;
    }

    @Override
    public void accept(Object o) {
        // The payload must be a String, or this cast throws ClassCastException.
        onFailed((String) o);
    }

    public void onFailed(String msg) {
        DialogUtils.dismissProgress();
        Login.showToastOn(login, msg);
    }
}
