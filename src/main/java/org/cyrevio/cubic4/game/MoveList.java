package org.cyrevio.cubic4.game;

import java.util.ArrayList;

import org.cyrevio.cubic4.game2.Player;

public class MoveList extends ArrayList<Move> {

    public void addMoves(int[] indices, Player ap1, Player ap2) {
        for (int i = 0; i < indices.length; i++) {
            int field = indices[i];
            // Even positions go to ap2 and odd ones to ap1. With ActiveGame's arguments, move 0
            // belongs to second.
            add(new Move(field, i % 2 == 0 ? ap2 : ap1));
        }
    }
}
