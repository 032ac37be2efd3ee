package org.cyrevio.cubic4.game;

import org.cyrevio.cubic4.game2.NamedSeat;

/**
 * The local user's seat, always green. GameSession.setRank overwrites rank in place.
 */
public class UserInfo extends NamedSeat {

    public final String hash;
    public int rank;

    public UserInfo(long id, String name, String hash, int rank) {
        super(name, id, GameConstants.greenColor);
        this.hash = hash;
        this.rank = rank;
    }
}
