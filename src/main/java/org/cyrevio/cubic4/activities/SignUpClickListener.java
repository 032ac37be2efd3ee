/*
 * Click listener that triggers registration on the SignUp screen it was built with.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

class SignUpClickListener implements View.OnClickListener {
    final SignUp signUp;
    
    SignUpClickListener(SignUp signUp) {
        this.signUp = signUp;
    }
    
    @Override
    public void onClick(View v) {
        signUp.register();
    }
}
