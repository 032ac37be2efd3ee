/*
 * Human participant with kind 0: two fixed English-named seats, or localised ones from create.
 */
package org.cyrevio.cubic4.game2;

import android.content.Context;

import app.math.vector.Vec4;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.GameConstants;

public class Seat extends Player {
    public final static Seat FIRST = new Seat("First Player", 1, GameConstants.greenColor);
    public final static Seat SECOND = new Seat("Second Player", 2, GameConstants.redColor);

    public Seat(String name, long id, Vec4 color) {
        super(name, id, 0, color);
    }

    /**
     * The first seat gets id 1 and green, the second id 2 and red, matching FIRST and SECOND but
     * with names from string resources.
     */
    public static Seat create(Context context, boolean firstSeat) {
        return new Seat(context.getString(firstSeat ? R.string.lbl_first_player_name : R.string.lbl_second_player_name),
                firstSeat ? 1 : 2, firstSeat ? GameConstants.greenColor : GameConstants.redColor);
    }
}
