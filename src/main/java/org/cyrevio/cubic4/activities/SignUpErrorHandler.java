/*
 * On a sign-up failure, closes the progress dialog and then lets the SignUp screen show the error
 * text as a toast.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.DialogUtils;

class SignUpErrorHandler implements ObjectHandler {
	final SignUp signUp;
	
	SignUpErrorHandler(SignUp signUp) {
		this.signUp = signUp;
	}
	
	@Override
	public void accept(Object obj) {
		handleSignUpError((String) obj);
	}
	
	public void handleSignUpError(String errorMessage) {
		DialogUtils.dismissProgress();
		signUp.showToast(errorMessage);
	}
}
