/*
 * An immutable record of one move: the cell index taken and the player who took it.
 */
package org.cyrevio.cubic4.game;

import org.cyrevio.cubic4.game2.Player;

public final class Move {

    public final int index;
    public final Player player;

    public Move(int index, Player player) {
        this.index = index;
        this.player = player;
    }
}
