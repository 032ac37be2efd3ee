/*
 * Click handler that starts a game against the computer at hard difficulty through GameController,
 * then opens the game screen with QuickMatch's game intent.
 */
package org.cyrevio.cubic4.activities;

import android.view.View;

import org.cyrevio.cubic4.GameController;
import org.cyrevio.cubic4.game2.Difficulty;

class HardDifficultyListener implements View.OnClickListener {

    final QuickMatch match;

    HardDifficultyListener(QuickMatch quickMatch) {
        this.match = quickMatch;
    }

    @Override
    public void onClick(View view) {
        GameController.startArtificialGame(match, Difficulty.hard);
        match.startActivity(match.createGameIntent());
    }
}
