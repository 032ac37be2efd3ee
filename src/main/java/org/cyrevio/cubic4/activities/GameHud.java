/*
 * Builds a full-screen overlay on top of an activity's content that shows a coloured status strip
 * during play and a game-over panel with a winner label afterwards. The constructor inflates the
 * layout once and keeps the status text, its background drawable and the winner label. It also
 * wires the play-again and main-menu buttons, and for online games only, a tap on the status
 * strip. Callers then repaint through showMatchStatus for local games, showWaitingStatus for
 * online games and showMessage for free text. showGameOver hides the strip and reveals the end
 * panel. Views may only be changed on the UI thread, which LocalGameUiTask and GameStateUiTask
 * reach through runOnUiThread.
 */
package org.cyrevio.cubic4.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.game.ActiveGame;
import org.cyrevio.cubic4.game.Game;
import org.cyrevio.cubic4.game.LocalGame;
import org.cyrevio.cubic4.game.PlayerType;
import org.cyrevio.cubic4.game.TurnState;
import org.cyrevio.cubic4.game2.Seat;

public class GameHud {
	/**
	 * Opaque green the strip takes while a move is being transmitted.
	 */
	private final static int GREEN_COLOR = Color.argb(255, 120, 200, 60);

	private RelativeLayout gameOverLayout;
	private TextView statusText;
	private TextView winnerLabel;
	
	/**
	 * The status text's own background, kept so each show call can recolour it with setColor to
	 * match the player.
	 */
	private GradientDrawable statusBackground;
	
	public GameHud(Activity activity, boolean isOnline) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View hudView = inflater.inflate(R.layout.game_hud, null);
		
		gameOverLayout = (RelativeLayout) hudView.findViewById(R.id.hud_rl_game_over);
		statusText = (TextView) hudView.findViewById(R.id.hud_txt_status);
		winnerLabel = (TextView) hudView.findViewById(R.id.hud_lbl_winner);
		statusBackground = (GradientDrawable) statusText.getBackground();
		// mutate gives this view its own drawable state, so recolouring it does not change other
		// views inflated from the same drawable resource.
		statusBackground.mutate();
		
		Button btnPlayAgain = (Button) hudView.findViewById(R.id.hud_btn_play_again);
		Button btnDone = (Button) hudView.findViewById(R.id.hud_btn_main_menu);
		
		// Only online games react to a tap on the status strip, by asking for an update.
		if (isOnline) {
			statusText.setOnClickListener(new GameHudNotificationClickListener(this, activity));
		}
		
		btnDone.setOnClickListener(new GameHudFinishClickListener(this, activity));
		btnPlayAgain.setOnClickListener(new GameHudPlayAgainClickListener(this, isOnline, activity));
		
		// MATCH_PARENT for width and height, so the HUD covers the whole screen.
		activity.addContentView(hudView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * When the game is over with two local humans, the winner is named. Otherwise the text is
	 * worded from the local player's side. && binds tighter than ||, so status 3 pairs with
	 * first and 4 with second, and each counts as a win only when that player is a Seat.
	 */
	private String buildMatchStatus(Context context, LocalGame game) {
		TurnState turnState = game.getState();
		
		if (game.isEnded()) {
			if (game.isStalled()) {
				return context.getString(R.string.lbl_draw);
			} else if (game.type == PlayerType.localHuman) {
				return String.format(context.getString(R.string.lbl_won), game.getStartingPlayer().name);
			} else if (game.status == 3 && game.first instanceof Seat
					|| game.status == 4 && game.second instanceof Seat)
			{
				return context.getString(R.string.lbl_you_won);
			} else {
				return context.getString(R.string.lbl_you_lost);
			}
		} else {
			// During play, two local humans see only the name of the player to move; against a
			// virtual player the text depends on whether the turn state is waitingLocal.
			if (game.type == PlayerType.localHuman) {
				return game.current.name;
			} else {
				if (turnState == TurnState.waitingLocal) {
					return context.getString(R.string.lbl_your_turn);
				} else {
					return context.getString(R.string.lbl_waiting_virtual_player); 
				}
			}
		}
	}
	
	/**
	 * Transmitting overrides everything, so the sending text shows even for an ended game.
	 * Otherwise an ended game shows a draw or lbl_won with getStartingPlayer's name, and a running
	 * one shows your-turn or lbl_waiting_for_xy with getOpponentName.
	 */
	private String buildWaitingStatus(Context context, boolean isTransmitting, ActiveGame game) {
		String statusTextString;
		if (isTransmitting) {
			statusTextString = context.getString(R.string.progress_lbl_transmitting_move);
		} else {
			final TurnState turnState = game.getState();
			if (game.isEnded()) {
				if (game.isStalled()) {
					statusTextString = context.getString(R.string.lbl_draw);
				} else {
					statusTextString = String.format(context.getString(R.string.lbl_won), game.getStartingPlayer().name);
				}
			} else if (turnState == TurnState.waitingLocal) {
				statusTextString = context.getString(R.string.lbl_your_turn);
			} else {
				statusTextString = String.format(context.getString(R.string.lbl_waiting_for_xy), game.getOpponentName());
			}
		}
		return statusTextString;
	}
	
	public void showMatchStatus(Activity activity, LocalGame game) {
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(buildMatchStatus(activity, game));
		// The colour follows the text: after the end the strip takes getStartingPlayer's colour,
		// during play the current player's.
		statusBackground.setColor(game.isEnded() ? game.getStartingPlayer().argb : game.current.argb);
	}
	
	public void showGameOver(Context context, Game game) {
		gameOverLayout.setVisibility(View.VISIBLE);
		// The status strip is hidden so only the end panel shows; a later show call makes the
		// strip visible again but leaves the panel visible too.
		statusText.setVisibility(View.GONE);

		// winner-label
		String winnerText;
		// A stall takes precedence over every other case and reads as a draw.
		if (game.isStalled()) {
			winnerText = context.getString(R.string.lbl_draw);
		} else if (game instanceof ActiveGame) {
			// For online games isLocalActive picks the wording; when it is false the label names
			// getStartingPlayer instead.
			boolean isLocalUserWinner = ((ActiveGame) game).isLocalActive();
			if (isLocalUserWinner) {
				winnerText = context.getString(R.string.lbl_you_won);
			} else {
				winnerText = String.format(context.getString(R.string.lbl_player_x_won), game.getStartingPlayer().name);
			}
		} else {
			// Any Game that is neither stalled nor an ActiveGame is cast to LocalGame, so another
			// Game subtype arriving here throws ClassCastException.
			LocalGame g = (LocalGame) game;
			if (g.type == PlayerType.localHuman) {
				winnerText = String.format(context.getString(R.string.lbl_player_x_won), g.getStartingPlayer().name);
			} else {
				 // Against a virtual player the outcome comes from whether getStartingPlayer is a
				 // computer: true gives lbl_you_lost, false gives lbl_you_won.
				 winnerText = context.getString(g.getStartingPlayer().isComputer() ? R.string.lbl_you_lost : R.string.lbl_you_won);
			}

		}
		winnerLabel.setText(winnerText);
	}
	
	public void showWaitingStatus(Context context, boolean isTransmitting, ActiveGame game) {
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(buildWaitingStatus(context, isTransmitting, game));
		// The nested ternary checks transmitting first, giving GREEN_COLOR. Otherwise an ended
		// game uses getStartingPlayer's colour and a running one the current player's.
		statusBackground.setColor(isTransmitting ? GREEN_COLOR : game.isEnded() ? game.getStartingPlayer().argb : game.current.argb);
	}
	
	public void showMessage(String message, Context context) {
		statusText.setText(message);
		statusText.setVisibility(View.VISIBLE);
		// Unlike the other show methods, this sets a plain blue_2 background colour on the view
		// rather than recolouring statusBackground.
		statusText.setBackgroundColor(context.getResources().getColor(R.color.blue_2));
	}
}
