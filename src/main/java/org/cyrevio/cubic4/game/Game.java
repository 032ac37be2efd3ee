/*
 * Base state for a game between two players: the moves made, whose turn it is and a numeric status
 * code. Subclasses must set current and call updateState, since the constructor runs it while
 * current is still null. applyMove records a move and passes the turn, while recordMove and
 * recordStall only log the move and set status. The is... queries and compareStatus read the same
 * status codes.
 */
package org.cyrevio.cubic4.game;

import org.cyrevio.cubic4.game2.ConfiguredPlayer;
import org.cyrevio.cubic4.game2.Player;
import org.cyrevio.cubic4.game2.Seat;
import org.cyrevio.cubic4.game2.VirtualPlayer;

public abstract class Game implements Comparable<Game> {

    /**
     * Static, so one countdown is shared by every game. updateState restarts it between 750 and
     * 1250 when a VirtualPlayer is to move, and subtractTime counts it down.
     */
    public static double remainingTime;
    public final MoveList moves = new MoveList();
    public final Player first;
    public final Player second;
    public Player current;
    public int status;
    public TurnState state;

    public Game(Player first, Player second) {
        this.first = first;
        this.second = second;
        this.status = 1;

        updateState();
    }

    public double subtractTime(double elapsed) {
        remainingTime -= elapsed;
        return remainingTime;
    }

    public int compareStatus(Game other) {
        if (this.status < other.status)
            return -1;

        return this.status == other.status ? 0 : 1;
    }

    protected void updateState() {
        // A current player of none of these types, including null, leaves state as it was.
        if (current instanceof Seat) {
            state = TurnState.waitingLocal;
        } else if (current instanceof ConfiguredPlayer) {
            state = TurnState.waitingRemote;
        } else if (current instanceof VirtualPlayer) {
            state = TurnState.waitingAP;
            remainingTime = 750 + Math.random() * 500;
        }
    }

    public void applyMove(int index) {
        moves.add(new Move(index, current));
        current = current == first ? second : first;
        updateState();
    }

    public Player getStartingPlayer() {
        // Status 3 gives first; every other code gives second.
        return status == 3 ? first : second;
    }

    public void recordMove(int index) {
        moves.add(new Move(index, current));
        // The turn is not passed here, so status 3 means the move was made while first was current
        // and 4 while second was.
        status = isLocalTurn() ? 3 : 4;
    }

    public void recordStall(int index) {
        moves.add(new Move(index, current));
        status = 5;
    }

    public boolean isStarted() {
        return status > 0;
    }

    @Override
    public int compareTo(Game o) {
        return compareStatus(o);
    }

    public boolean isEnded() {
        return status >= 3;
    }

    public boolean isWon() {
        return status == 8;
    }

    public boolean isLost() {
        return status == 9;
    }

    public boolean isActiveTurn() {
        return status == 3 || status == 4;
    }

    public boolean isResolved() {
        return status == 6 || status == 7;
    }

    public int getMoveCount() {
        return moves.size();
    }

    public boolean isStalled() {
        return status == 5;
    }

    public boolean isLocalTurn() {
        return current.id == first.id;
    }

    public TurnState getState() {
        return state;
    }

    @Override
    public String toString() {
        return first.name + " vs. " + second.name + " (" + current.name + ")";
    }
}
