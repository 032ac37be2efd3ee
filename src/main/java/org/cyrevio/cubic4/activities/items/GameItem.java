/*
 * Builds the list row for an online game that is pending or running. createView inflates and
 * caches the views on first use. On each call it then rewrites the opponent name, the status line,
 * the negative button and an elapsed-time label. The negative button asks the OnlineMatch to show
 * its quit dialog, except for an unstarted game where the local player is next, which gets the
 * decline dialog instead. The match field is package-visible so those listeners can reach it.
 */
package org.cyrevio.cubic4.activities.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.activities.OnlineMatch;

/**
 * List item of a running or invited game.
 */
public class GameItem extends BaseGameItem {
    private final int color;
    final OnlineMatch match;
    private final View.OnClickListener clickListener;
    private TextView titleView;
    private TextView subtitleView;
    private TextView timeView;
    private TextView quitButton;
    private View rootView;

    public GameItem(OnlineMatch match, ActiveGame game, int color, View.OnClickListener clickListener) {
        super(game);
        this.match = match;
        this.color = color;
        this.clickListener = clickListener;
    }

    public String getStatusText(Context context) {
        // Two checks give four texts: whether the game has started, and whether the local player
        // is next. Only the two unstarted texts include the opponent's name.
        return !game.isStarted()
                ? game.isLocalNext()
                ? String.format(context.getString(R.string.lbl_game_not_accepted), game.getOpponentName())
                : String.format(context.getString(R.string.lbl_game_waiting_accept), game.getOpponentName())
                : game.isLocalNext()
                ? context.getString(R.string.lbl_your_turn_long)
                : context.getString(R.string.lbl_waiting_other_player);
    }

    public View createView(Context context) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.game_item, null);
            rootView.setBackgroundColor(color);
            titleView = (TextView) rootView.findViewById(R.id.game_item_txt_main);
            subtitleView = (TextView) rootView.findViewById(R.id.game_item_txt_sub);
            timeView = (TextView) rootView.findViewById(R.id.game_item_txt_time);
            quitButton = (TextView) rootView.findViewById(R.id.game_item_btn_negative);
            // A null listener leaves the row without its own click handler.
            if (clickListener != null) {
                rootView.setOnClickListener(clickListener);
            }
            rootView.setTag(this);
        }
        titleView.setText(game.getOpponentName());
        subtitleView.setText(getStatusText(context));
        // Fresh listener objects are made on every call. The quit listener is set first, so the
        // decline branch below only has to replace it.
        final View.OnClickListener quitListener = new ResignClickListener(this);
        final View.OnClickListener declineListener = new DeclineClickListener(this);
        quitButton.setOnClickListener(quitListener);
        if (game.isStarted()) {
            quitButton.setText(context.getString(R.string.lbl_quit_game));
        } else if (game.isLocalNext()) {
            quitButton.setText(context.getString(R.string.lbl_decline));
            quitButton.setOnClickListener(declineListener);
        } else {
            quitButton.setText(context.getString(R.string.lbl_quit_game));
        }

        final DateTime now = DateTime.now();
        // The dayTime period type has no weeks, months or years, so a game nine days old reports 9
        // days rather than one week and two days.
        final Period period = new Period(game.startTime, now, org.joda.time.PeriodType.dayTime());
        // The label stays empty if formatting throws, so the time view is cleared rather than left
        // with an old value.
        String timeStr = "";
        try {
            // The largest unit wins: exactly one day, several days, hours with minutes (for
            // example 2 and 5), whole minutes, or the just-now label under one minute. A start
            // time in the future gives negative fields and also falls through to just-now.
            if (period.getDays() == 1) {
                timeStr = context.getString(R.string.lbl_one_day);
            } else if (period.getDays() > 1) {
                timeStr = String.format(context.getString(R.string.lbl_x_days), period.getDays());
            } else if (period.getHours() > 0) {
                timeStr = String.format(context.getString(R.string.lbl_x_hours_y_min), period.getHours(), period.getMinutes());
            } else if (period.getMinutes() < 60) {
                timeStr = period.getMinutes() >= 1
                        ? String.format(context.getString(R.string.lbl_x_min), period.getMinutes())
                        : context.getString(R.string.lbl_just_now);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeView.setText(timeStr);
        return rootView;
    }
}
