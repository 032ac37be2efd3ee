package org.cyrevio.cubic4.game;

import org.cyrevio.cubic4.game2.NamedSeat;

/**
 * The local user's seat, always green. GameSession.setScore overwrites score in place.
 */
public class UserInfo extends NamedSeat {

    public final String hash;
    public int score;

    public UserInfo(long id, String name, String hash, int score) {
        super(name, id, GameConstants.greenColor);
        this.hash = hash;
        this.score = score;
    }
}
