/*
 * A game played on one device in which first always moves first, and type records the PlayerType
 * chosen for it.
 */
package org.cyrevio.cubic4.game;

import org.cyrevio.cubic4.game2.Player;

public class LocalGame extends Game {

    public final PlayerType type;

    public LocalGame(Player first, Player second, PlayerType type) {
        super(first, second);
        this.type = type;
        this.current = first;
        updateState();
    }

}
