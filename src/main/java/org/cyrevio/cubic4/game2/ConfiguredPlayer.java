/*
 * Player built from a stored model player's name, id and score, always red.
 */
package org.cyrevio.cubic4.game2;

import org.cyrevio.cubic4.game.GameConstants;

public class ConfiguredPlayer extends Player {

    public ConfiguredPlayer(org.cyrevio.cubic4.model.Player player) {
        super(player.name, player.id, player.score, GameConstants.redColor);
    }
}
