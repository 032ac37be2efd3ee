package org.cyrevio.cubic4.activities.items;

import org.cyrevio.cubic4.game.ActiveGame;

/**
 * Base of the online game list items.
 */
public abstract class BaseGameItem {
    /**
     * Game shown by this item.
     */
    public final ActiveGame game;

    /**
     * Creates a new item from the given state.
     *
     * @param game the active game
     */
    protected BaseGameItem(ActiveGame game) {
        // May be null: SpacerItem passes null, so only items that show a game can rely on it.
        this.game = game;
    }
}
