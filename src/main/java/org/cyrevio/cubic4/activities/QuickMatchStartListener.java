/*
 * Click handler that only calls QuickMatch.startLocalMatch, so the start logic stays in the
 * activity.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

class QuickMatchStartListener implements View.OnClickListener {

    final QuickMatch match;

    QuickMatchStartListener(QuickMatch quickMatch) {
        this.match = quickMatch;
    }

    @Override
    public void onClick(View view) {
        match.startLocalMatch();
    }
}
