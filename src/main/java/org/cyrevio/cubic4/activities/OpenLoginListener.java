/*
 * Click handler on the PreLogin screen that opens the Login activity without finishing PreLogin.
 */
package org.cyrevio.cubic4.activities;

import android.content.Intent;
import android.view.View;

class OpenLoginListener implements View.OnClickListener {

    final PreLogin login;

    OpenLoginListener(PreLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(login, Login.class);
        login.startActivity(intent);
    }
}
