/*
 * Picks GameRenderer's Screen; ENDED falls to the board replay.
 */
package org.cyrevio.cubic4.render;

public enum GameMode {
    REMOTE, LOCAL, ENDED
}
