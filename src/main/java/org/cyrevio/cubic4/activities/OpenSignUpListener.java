/*
 * Click handler on the PreLogin screen that opens the SignUp activity without finishing PreLogin.
 */
package org.cyrevio.cubic4.activities;

import android.content.Intent;
import android.view.View;

class OpenSignUpListener implements View.OnClickListener {

    final PreLogin login;

    OpenSignUpListener(PreLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(login, SignUp.class);
        login.startActivity(intent);
    }
}
