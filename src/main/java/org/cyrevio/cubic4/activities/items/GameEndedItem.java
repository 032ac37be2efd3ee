/*
 * Builds and refreshes the list row for a finished online game. createView inflates the layout
 * once and caches the root and text views, so later calls only rewrite the texts and the click
 * listener. The row's tag points back to this item. The title pattern depends on whether the
 * current user is the game's first player, and getStatusText picks the subtitle through a chain of
 * checks on the game's state.
 */
package org.cyrevio.cubic4.activities.items;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.game.GameSession;

/**
 * List item of a finished game.
 */
public class GameEndedItem extends BaseGameItem {
    private final int position;
    private final View.OnClickListener clickListener;
    private TextView titleView;
    private TextView subtitleView;
    private View rootView;

    public GameEndedItem(ActiveGame game, int position, View.OnClickListener clickListener) {
        super(game);
        this.position = position;
        this.clickListener = clickListener;
    }

    /**
     * Without a position argument the item stores -1.
     */
    public GameEndedItem(ActiveGame game, View.OnClickListener clickListener) {
        this(game, -1, clickListener);
    }

    public View createView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.game_ended_item, null);
            // The background is chosen only once, at inflation: the light blue resource when any
            // of the three state checks holds, white otherwise. Later calls do not recompute it,
            // even if the game state changes.
            rootView.setBackgroundColor(
                    game.isLocalActive() || game.isRemoteResolved() || game.isLocalLost()
                            ? context.getResources().getColor(R.color.blue_3_light)
                            : Color.WHITE);
            titleView = (TextView) rootView.findViewById(R.id.game_item_txt_main);
            subtitleView = (TextView) rootView.findViewById(R.id.game_item_txt_sub);
            // The tag lets code that holds only the View get back to this item.
            rootView.setTag(this);
        }
        // Whether the current user is the game's first player decides if the title uses the "you
        // vs" or the "vs you" format with the opponent's name.
        if (game.first.id == GameSession.getCurrentUserId()) {
            titleView.setText(String.format(context.getString(R.string.lbl_you_vs), game.getOpponentName()));
        } else {
            titleView.setText(String.format(context.getString(R.string.lbl_vs_you), game.getOpponentName()));
        }
        subtitleView.setText(getStatusText(context));
        rootView.setOnClickListener(clickListener);
        return rootView;
    }

    public String getStatusText(Context context) {
        // Checks run in a fixed order: won, lost, resolved, active turn. The first one that holds
        // picks one of two strings through a second local-side check, and if none holds the draw
        // label is returned. For example, a game that is neither won nor lost but resolved by the
        // local player yields the you-quit label.
        return game.isWon()
                ? game.isLocalNext()
                ? context.getString(R.string.online_lbl_you_declined)
                : context.getString(R.string.online_lbl_invite_declined)
                : game.isLost()
                ? game.isLocalWon()
                ? context.getString(R.string.online_lbl_you_timed_out, game.current.name)
                : context.getString(R.string.online_lbl_x_game_timed_out, game.current.name)
                : game.isResolved()
                ? game.isLocalResolved()
                ? context.getString(R.string.lbl_you_quit)
                : String.format(context.getString(R.string.lbl_opponent_quit), game.getOpponentName())
                : game.isActiveTurn()
                ? game.isLocalActive()
                ? context.getString(R.string.lbl_you_won_long)
                : String.format(context.getString(R.string.lbl_you_lost_long), game.getOpponentName())
                : context.getString(R.string.lbl_draw);
    }
}
