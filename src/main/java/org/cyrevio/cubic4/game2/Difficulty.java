/*
 * Three levels that set VirtualPlayer's random-move rate and extra checks.
 */
package org.cyrevio.cubic4.game2;

public enum Difficulty {
    normal, hard, unbeatable
}
