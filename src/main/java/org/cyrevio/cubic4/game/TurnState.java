/*
 * Whose move is awaited, set by Game.updateState from the class of the current player.
 */
package org.cyrevio.cubic4.game;

public enum TurnState {
    waitingLocal,
    waitingRemote,
    waitingAP
}
