/*
 * ObjectHandler for a successful registration; the callback object is cast to UserInfo, so any
 * other type throws ClassCastException before the progress dialog is touched.
 */
package org.cyrevio.cubic4.activities;

import app.util.ObjectHandler;

import org.cyrevio.cubic4.DialogUtils;
import org.cyrevio.cubic4.game.UserInfo;

class SignUpResultHandler implements ObjectHandler {
	
	final SignUp signUp;
	
	SignUpResultHandler(SignUp signUp) {
		this.signUp = signUp;
	}
	
	@Override
	public void accept(Object obj) {
		handleSignUpResult((UserInfo) obj);
	}
	
	/**
	 * Closes the progress dialog before handing the UserInfo to onRegisterSuccess.
	 */
	public void handleSignUpResult(UserInfo userInfo) {
		DialogUtils.dismissProgress();
	    signUp.onRegisterSuccess(userInfo);
	}
}
