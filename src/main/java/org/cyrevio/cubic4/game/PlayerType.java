/*
 * Kinds of player a LocalGame can be set up with.
 */
package org.cyrevio.cubic4.game;

public enum PlayerType {
    localHuman,
    localArtificial
}
