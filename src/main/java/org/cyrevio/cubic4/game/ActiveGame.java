/*
 * Rebuilds an online game from a server GameState and answers, from the local user's side, whose
 * turn it is and how it ended. convert checks the state code, parses the timestamp and passes
 * players and move indices to the constructor. The constructor replays the moves into the move
 * list and derives the next player from how many there are. convertAll drops the games convert
 * rejects. The local side is found by comparing player ids with GameSession's current user id, so
 * a user must be loaded first.
 */
package org.cyrevio.cubic4.game;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.cyrevio.analytics.Analytics;
import org.cyrevio.cubic4.model.GameState;
import org.cyrevio.cubic4.game2.ConfiguredPlayer;
import org.cyrevio.cubic4.game2.Player;

/**
 * Keeps the game state of an online game.
 */
public class ActiveGame extends Game {

    public final long id;
    public final DateTime startTime;
    private final Player opponent;
    /**
     * True when the first player is the local user; the local-side checks below use it to decide
     * whether status codes 3 and 6 or 4 and 7 belong to the local seat.
     */
    private final boolean firstIsLocal;

    public ActiveGame(long id, Player first, Player second, DateTime startTime, int[] moves, int gameState) {
        super(first, second);
        this.id = id;
        this.startTime = startTime;
        this.status = gameState;

        // Replays the server moves with even positions credited to second, so this must agree with
        // the parity used for current just below.
        this.moves.addMoves(moves, first, second);

        //the player to move next follows from the parity of the move count
        this.current = moves.length % 2 == 1 ? first : second;
        // If no user is loaded, the id compared here is -1.
        firstIsLocal = GameSession.getCurrentUserId() == first.id;
        opponent = !firstIsLocal ? first : second;

        // Run again because the superclass constructor called updateState while current was still
        // null, which left state unset.
        updateState();
    }

    public static ArrayList<ActiveGame> convertAll(ArrayList<GameState> gameStates) {
        ArrayList<ActiveGame> games = new ArrayList<ActiveGame>();

        for (GameState gameState : gameStates) {
            ActiveGame localGameState = convert(gameState);
            if (localGameState != null) {
                games.add(localGameState);
            }
        }

        return games;
    }

    public static ActiveGame convert(GameState gameState) {
        // Both players are built before the state check, so the local user's score is overwritten
        // even for a rejected game.
        Player first = gameState.player1.id == GameSession.getCurrentUserId() ? GameSession.setScore(gameState.player1.score) : new ConfiguredPlayer(gameState.player1);
        Player second = gameState.player2.id == GameSession.getCurrentUserId() ? GameSession.setScore(gameState.player2.score) : new ConfiguredPlayer(gameState.player2);
        ActiveGame game;

        // Status codes outside 0 to 9 yield null, which convertAll filters out.
        if (gameState.state < 0 || gameState.state > 9) {
            Analytics.debugWithTag("ACTIVE_GAME", "Failed to convert game!");
            game = null;
        } else {
            // Falls back to the current time when the timestamp cannot be parsed, so a bad
            // timestamp never drops the game.
            DateTime time = DateTime.now();

            try {
                time = GameConstants.parser.parseDateTime(gameState.timestamp);
            } catch (Exception e) {
                Analytics.logException("Failed to parse datetime: " + gameState.timestamp, e);
            }

            game = new ActiveGame(gameState.id, first, second, time, gameState.moves, gameState.state);
        }
        return game;
    }

    /**
     * Between two ActiveGames, status is ignored. Only whether the local user moves next decides;
     * those games come first, and two alike compare equal.
     */
    @Override
    public int compareStatus(Game other) {
        if (other instanceof ActiveGame) {
            ActiveGame online = (ActiveGame) other;
            // Example: if this game waits on the local user and the other does not, the result is
            // -1, so after Collections.sort in GameSession.setGames the games where the local user
            // moves next come first.
            return this.isLocalNext() == online.isLocalNext() ? 0 : this.isLocalNext() ? -1 : 1;
        }

        return super.compareStatus(other);
    }

    @Override
    public int compareTo(Game o) {
        return compareStatus(o);
    }

    public String getOpponentName() {
        return opponent.name;
    }

    public boolean isLocalActive() {
        // Game.recordMove sets 3 or 4 depending on whether first was current; this picks whichever
        // of the two codes belongs to the local seat.
        return firstIsLocal && status == 3 || !firstIsLocal && status == 4;
    }

    public boolean isLocalResolved() {
        return firstIsLocal && status == 6 || !firstIsLocal && status == 7;
    }

    public boolean isLocalWon() {
        // A won game is status 9 with the local user still current; isLocalLost is the same status
        // with anyone else current.
        return status == 9 && current.id == GameSession.getCurrentUserId();
    }

    public boolean isLocalLost() {
        return status == 9 && current.id != GameSession.getCurrentUserId();
    }

    public boolean isRemoteResolved() {
        return firstIsLocal && status == 7 || !firstIsLocal && status == 6;
    }

    public boolean isOwnedByLocal() {
        return current.id == GameSession.getCurrentUserId();
    }

    public boolean isLocalNext() {
        return current.id == GameSession.getCurrentUserId();
    }

    public boolean isWaitingRemote() {
        return state == TurnState.waitingRemote;
    }

    public Player getOpponent() {
        return opponent;
    }

}
