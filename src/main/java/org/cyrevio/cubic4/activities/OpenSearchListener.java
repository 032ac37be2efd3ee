/*
 * Click handler that opens the player Search activity from the OnlineMatch screen without
 * finishing OnlineMatch.
 */
package org.cyrevio.cubic4.activities;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {

    final OnlineMatch match;

    OpenSearchListener(OnlineMatch onlineMatch) {
        this.match = onlineMatch;
    }

    @Override
    public void onClick(View view) {
        Intent search = new Intent(match, Search.class);
        match.startActivity(search);
    }
}
