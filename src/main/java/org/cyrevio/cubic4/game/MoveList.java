package org.cyrevio.cubic4.game;

import java.util.ArrayList;

import org.cyrevio.cubic4.game2.Player;

public class MoveList extends ArrayList<Move> {

    public void addMoves(int[] indices, Player first, Player second) {
        for (int i = 0; i < indices.length; i++) {
            int field = indices[i];
            // Even positions go to second and odd ones to first, so move 0 belongs to second.
            add(new Move(field, i % 2 == 0 ? second : first));
        }
    }
}
