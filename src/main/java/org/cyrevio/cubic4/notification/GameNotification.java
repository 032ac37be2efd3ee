/*
 * Holds one game's notification data: the player names, move count, sort key and whether the
 * current user is the first player, and derives from them whose turn it is and who the opponent
 * is. The two factories copy these values from a parsed GameState, and instances are ordered by
 * the sort key while equality goes by game id only.
 */
package org.cyrevio.cubic4.notification;

import org.cyrevio.cubic4.game.GameSession;
import org.cyrevio.cubic4.model.GameState;

/**
 * GameNotification info class.
 */
public class GameNotification implements Comparable<GameNotification> {

    public long gameId;

    public NotificationType type;
    public String firstName;
    public String secondName;
    public int moveCount;
    private String sortKey;
    public boolean userIsFirst;

    public GameNotification(long gameId, String sortKey, NotificationType type, String firstName, String secondName, int moveCount, boolean userIsFirst) {
        this.gameId = gameId;
        this.sortKey = sortKey;
        this.type = type;
        this.firstName = firstName;
        this.secondName = secondName;
        this.moveCount = moveCount;
        this.userIsFirst = userIsFirst;
    }


    public static GameNotification create(GameState game) {
        // A state of 0 gives CREATED, any state above 1 gives ENDED, and everything else, such as
        // 1, gives PLAYING.
        NotificationType type = game.state == 0 ? NotificationType.CREATED
                : game.state>1 ? NotificationType.ENDED
                : NotificationType.PLAYING;

        return new GameNotification(game.id, game.timestamp, type, game.player1.name, game.player2.name, game.moves.length,
                game.player1.id == GameSession.getCurrentUserId());
    }

    public static GameNotification createTimeout(GameState game, boolean isFirst) {
        NotificationType type = isFirst ? NotificationType.FIRST_TIMEOUT_WARNING : NotificationType.SECOND_TIMEOUT_WARNING;

        return new GameNotification(game.id, game.timestamp, type, game.player1.name, game.player2.name, game.moves.length,
                game.player1.id == GameSession.getCurrentUserId());
    }


    public int compareWith(final GameNotification o) {
        // Compares the timestamps as strings, character by character.
        return sortKey.compareTo(o.sortKey);
    }

    public boolean isMyTurn() {
        // The parity of the move count decides the turn: a first-player user is on turn after 3
        // moves, a second-player user after 0 or 4.
        return ( userIsFirst && moveCount % 2 == 1 ||
                !userIsFirst && moveCount % 2 == 0);
    }

    public String opponentName() {
        return userIsFirst ? secondName : firstName;
    }


    @Override
    public int compareTo(final GameNotification o) {
        return compareWith(o);
    }

    @Override
    public boolean equals(final Object o) {
        return o!=null && (o instanceof GameNotification) && ((GameNotification)o).gameId == gameId;
    }
}
