/*
 * Robolectric tests of an online game played on one device while the opponent's moves are posted
 * straight to the OnlineFixture server. game() builds a match up to a chosen point before the app
 * starts; openList and openRow log in and open its row; the helpers then read the board
 * (Board.getCubes is static), the HUD's texts and the server's stored record. Games must exist
 * before openList, because the list loads when it opens. device is a field so tearDown can back
 * out of any game activity and stop its GL thread.
 */
package org.cyrevio.cubic4.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.graphics.uniform.UniformFloat;
import app.graphics.uniform.UniformVec4;
import app.math.vector.Vec4;

import org.cyrevio.cubic4.game.Cell;
import org.cyrevio.cubic4.game.UserInfo;
import org.cyrevio.cubic4.game2.Board;
import org.cyrevio.cubic4.game2.Player;
import org.cyrevio.cubic4.host.Device;
import org.cyrevio.cubic4.network.NetworkTask;
import org.cyrevio.cubic4.render.CellTaps;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J10 (an online game played from the list) and J11 (an ended game's view). */
@RunWith(RobolectricTestRunner.class)
public class RemoteGameTest {
	/**
	 * A full board without four in a row: the first mover's 32 cells, then the second's; the
	 * second's last one (cell 0) contests the last open row.
	 */
	private static final int[] FIRST_DRAW = {3, 5, 6, 8, 15, 16, 17, 19, 20, 22, 23, 25, 27, 30, 32, 34, 38, 41, 42,
			44, 45, 47, 48, 50, 52, 53, 55, 56, 57, 61, 62, 63};
	/**
	 * drawMoves interleaves the two arrays, so the last entry, cell 0, is the 64th move and the
	 * only cell left after the first 63.
	 */
	private static final int[] SECOND_DRAW = {1, 2, 4, 7, 9, 10, 11, 12, 13, 14, 18, 21, 24, 26, 28, 29, 31, 33, 35,
			36, 37, 39, 40, 43, 46, 49, 51, 54, 58, 59, 60, 0};

	private OnlineFixture fixture;
	/**
	 * Registered afresh by setUp for every test; alice and bob take part in every game the tests
	 * build.
	 */
	private UserInfo alice, bob;
	/**
	 * Set by openList; it stays null in a test that fails before the app starts, which is why
	 * tearDown checks it.
	 */
	private Device device;

	@Before
	public void setUp() throws Exception {
		fixture = new OnlineFixture();
		alice = fixture.register("alice");
		bob = fixture.register("bob");
	}

	@After
	public void tearDown() {
		// Leaving the game stops its GL thread, which would otherwise run on into the next test.
		while (device != null && (device.top() instanceof RemoteGameActivity || device.top() instanceof EndedGameActivity))
			device.back();
		// Stopped only after the game activities are closed, so nothing left open can still reach
		// the server.
		fixture.stop();
	}

	/**
	 * inviter invites invitee, who accepts; the moves are stored in turn, the invitee's first,
	 * the last one with the given action (m, w or d). Returns the game id.
	 */
	private long game(UserInfo inviter, UserInfo invitee, String lastAction, int... moves) throws Exception {
		// Example: game(alice, bob, "m", 60, 51) has bob accept and play 60, then alice play 51,
		// which leaves bob to move.
		long id = fixture.invite(inviter, invitee);
		fixture.act(invitee, "a", id);
		for (int k = 0; k < moves.length; k++)
			move(k % 2 == 0 ? invitee : inviter, k == moves.length - 1 ? lastAction : "m", id, moves[k]);
		return id;
	}

	/** A move as the other player's device sends it. */
	private void move(UserInfo user, String action, long game, int cell) throws Exception {
		// The body reads e.g. "a=m&g=7&f=12", posted as that user.
		fixture.post(user, "a=" + action + "&g=" + game + "&f=" + cell);
	}

	private static int[] drawMoves() {
		int[] moves = new int[64];
		for (int k = 0; k < 32; k++) {
			// Even slots take the first mover's cells and odd slots the second's: moves[0] is 3,
			// moves[1] is 1 and moves[63] is 0.
			moves[2 * k] = FIRST_DRAW[k];
			moves[2 * k + 1] = SECOND_DRAW[k];
		}
		return moves;
	}

	/** The game as the stand-in lists it: "state moves". */
	private String stored(long id) throws Exception {
		// The list is fetched as alice, so only games with alice in them can be found; anything
		// else gives null.
		JSONArray games = new JSONObject(fixture.post(alice, "a=g")).getJSONArray("games");
		for (int i = 0; i < games.length(); i++)
			if (games.getJSONObject(i).getLong("_id") == id)
				return games.getJSONObject(i).getInt("state") + " " + games.getJSONObject(i).getString("moves");
		return null;
	}

	/** The app with the user stored, on the loaded game list. */
	private void openList(UserInfo user) {
		OnlineFixture.logIn(user);
		device = OnlineFixture.start();
		// "Active games" only shows once the list has loaded, so this waits for the load and not
		// just for the screen.
		assertTrue(device.waitFor(() -> device.top() instanceof OnlineMatch && shows("Active games"), 5000));
	}

	/** Opens the game of the row that shows the text, past the tutorial pages. */
	private void openRow(String text) {
		assertTrue(device.waitFor(() -> shows(text), 5000));
		device.click(text);
		// Pages can show when a game is opened, so their button is clicked until it is gone.
		while (shows("info_pages_btn_ok"))
			device.click("info_pages_btn_ok");
	}

	private boolean shows(String text) {
		try {
			// find throws IllegalArgumentException when nothing matches, and that is read as "not
			// shown".
			device.find(text);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** The text of the view, or null while a dialog covers it. */
	private String text(String id) {
		try {
			// A covering dialog makes find throw, which gives null here, so a wait on the text
			// keeps polling.
			return ((TextView) device.find(id)).getText().toString();
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String owner(int cell) {
		// Null before a board is built, so tests can poll this while the game screen starts.
		Cell c = Board.getCubes() == null ? null : (Cell) Board.getCubes().get(cell);
		Player owner = c == null ? null : c.getOwner();
		return owner == null ? null : owner.name;
	}

	private static float scale(int cell) {
		// Reads the "scale" uniform of the cell's sprite; unlike owner, this throws when no board
		// exists yet.
		return (Float) ((UniformFloat) ((Cell) Board.getCubes().get(cell)).getSprite().getMaterialProperty("scale").uniform).value;
	}

	/** Every text the HUD's status line shows from now on. */
	private List<String> statusTexts() {
		// The listener records only changes made after this call, so a test has to call this
		// before the step it wants to watch.
		List<String> texts = new ArrayList<>();
		((TextView) device.find("hud_txt_status")).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Every change is appended, repeats included, so the list also shows the order of
				// the texts.
				texts.add(s.toString());
			}
		});
		return texts;
	}

	/** Selects the cell and confirms it: two taps. */
	private void play(int cell) {
		// The first tap selects the cell and the second confirms it, which sends the move.
		CellTaps.tap(device, cell);
		CellTaps.tap(device, cell);
	}

	@Test
	public void moveByTapsIsSentAndOpponentMoveArrivesByPolling() throws Exception {
		// bob moves first as the invitee: bob 60, alice 51, and it is bob's turn.
		long id = game(alice, bob, "m", 60, 51);
		openList(bob);
		openRow("alice");
		assertEquals(RemoteGameActivity.class, device.top().getClass());
		assertTrue(device.waitFor(() -> "Your turn".equals(text("hud_txt_status")), 5000));
		assertEquals("bob", owner(60));
		assertEquals("alice", owner(51));

		// Recording starts before the move, so both texts the move causes are caught in order.
		List<String> hud = statusTexts();
		play(12);
		assertTrue(device.waitFor(() -> hud.contains("Waiting for alice…"), 5000));
		assertEquals(Arrays.asList("Sending your move…", "Waiting for alice…"), hud);
		// The move is stored with state 1 and appended after the earlier two.
		assertEquals("1 60_51_12", stored(id));

		// Out of turn a tap selects nothing and sends nothing.
		play(13);
		// 13 stays unowned, and the stored moves are unchanged.
		assertNull(owner(13));
		assertEquals("1 60_51_12", stored(id));

		// The opponent's move arrives by the 5 s poll.
		move(alice, "m", id, 48);
		// Advancing the app's clock 5 s reaches the next poll, which brings alice's move.
		device.pump(5000);
		assertTrue(device.waitFor(() -> "alice".equals(owner(48)) && "Your turn".equals(text("hud_txt_status")), 5000));

		// A tap on the status line polls at once, well before the next 5 s poll.
		long before = SystemClock.uptimeMillis();
		play(13);
		assertTrue(device.waitFor(() -> "Waiting for alice…".equals(text("hud_txt_status")), 5000));
		move(alice, "m", id, 49);
		// A click on the status line polls at once.
		device.click("hud_txt_status");
		assertTrue(device.waitFor(() -> "alice".equals(owner(49)), 3000));
		assertTrue(SystemClock.uptimeMillis() - before < 5000);
		assertEquals("Your turn", text("hud_txt_status"));
	}

	@Test
	public void moveFailedInTransitIsSentAgainByRetry() throws Exception {
		// No moves yet, so bob, the invitee, has the first one.
		long id = game(alice, bob, "m");
		openList(bob);
		openRow("alice");
		assertTrue(device.waitFor(() -> "Your turn".equals(text("hud_txt_status")), 5000));
		// The connection is lost while the move goes out.
		NetworkTask.baseUrl = "http://127.0.0.1:1/cubicrest/rest.php?";
		play(12);
		// Up to 8 s, which leaves time for the failed connection to give up.
		assertTrue(device.waitFor(() -> shows("Retry"), 8000));
		NetworkTask.baseUrl = fixture.server.baseUrl();
		device.click("Retry");
		assertTrue(device.waitFor(() -> "Waiting for alice…".equals(text("hud_txt_status")), 5000));
		// Only one move is stored, so the failed attempt left nothing on the server.
		assertEquals("1 12", stored(id));
	}

	@Test
	public void winningMoveEndsTheGameOnBothSides() throws Exception {
		// The winner's side: bob completes a row by taps; it goes out as a=w (state 4, player_2 won).
		long first = game(alice, bob, "m", 12, 48, 13, 49, 14, 50);
		openList(bob);
		openRow("alice");
		assertTrue(device.waitFor(() -> "Your turn".equals(text("hud_txt_status")), 5000));
		play(15);
		assertTrue(device.waitFor(() -> shows("hud_rl_game_over"), 5000));
		assertEquals("You won!", text("hud_lbl_winner"));
		// State 4, with the winning move appended.
		assertEquals("4 12_48_13_49_14_50_15", stored(first));

		// "Play again" returns to the list and invites the same opponent.
		device.click("hud_btn_play_again");
		assertTrue(device.waitFor(() -> device.top() instanceof OnlineMatch && shows("Waiting for alice to accept"), 5000));
		// The new invitation has to be the first game in alice's list for this check to hold.
		JSONObject invite = new JSONObject(fixture.post(alice, "a=g")).getJSONArray("games").getJSONObject(0);
		// State 0, with bob as player_1 (the inviter) and alice as player_2.
		assertEquals("0 " + bob.id + " " + alice.id,
				invite.getInt("state") + " " + invite.getLong("player_1") + " " + invite.getLong("player_2"));

		// The loser's side: alice accepts, and her winning move (a=w from her device) reaches bob's
		// game by polling and ends it there.
		long second = invite.getLong("_id");
		// alice accepts and so moves first: alice 12, 13 and 14 and bob 48, 49 and 50, which
		// leaves alice to move.
		fixture.act(alice, "a", second);
		int[] moves = {12, 48, 13, 49, 14, 50};
		for (int k = 0; k < moves.length; k++)
			move(k % 2 == 0 ? alice : bob, "m", second, moves[k]);
		// The list is opened again so it loads the accepted game; it shows to bob as "Waiting for
		// your opponent".
		device.back();
		device.click("main_btn_start");
		openRow("Waiting for your opponent");
		assertTrue(device.waitFor(() -> "Waiting for alice…".equals(text("hud_txt_status")), 5000));
		// alice's 15 completes 12 to 15, posted with a=w as her device would send it.
		move(alice, "w", second, 15);
		device.pump(5000);
		assertTrue(device.waitFor(() -> shows("hud_rl_game_over"), 5000));
		assertEquals("alice wins the game!", text("hud_lbl_winner"));
		assertEquals("alice", owner(15));
	}

	@Test
	public void boardFillingMoveIsSentAsDraw() throws Exception {
		// 63 moves leave only cell 0. bob, the invitee, plays the FIRST_DRAW cells and alice the
		// rest, so alice is to move.
		long id = game(alice, bob, "m", Arrays.copyOf(drawMoves(), 63));
		openList(alice);
		openRow("bob");
		assertTrue(device.waitFor(() -> "Your turn".equals(text("hud_txt_status")), 5000));
		play(0);
		assertTrue(device.waitFor(() -> shows("hud_rl_game_over"), 5000));
		assertEquals("Draw!", text("hud_lbl_winner"));
		// State 5 marks the draw.
		assertTrue(stored(id).startsWith("5 "));
		// The stones keep their colours while the drawn game stays on the screen.
		device.realTime(500);
		// Each cell's colour alpha must stay above 0.3.
		for (Object cell : Board.getCubes())
			assertTrue(((Vec4) ((UniformVec4) ((Cell) cell).getSprite().getMaterialProperty("uColor").uniform).value).w > 0.3f);
	}

	@Test
	public void endedGameShowsItsBoardPulsingLineAndResult() throws Exception {
		// Three ended games for bob: his win with 12 to 15, alice's win with 20 to 23 as bob's
		// invitee, and a full-board draw.
		game(alice, bob, "w", 12, 48, 13, 49, 14, 50, 15);
		game(bob, alice, "w", 20, 52, 21, 53, 22, 54, 23);
		game(alice, bob, "d", drawMoves());
		openList(bob);
		// row text, message, the last move (replayed last) and its owner
		String[][] rows = {{"You won the game", "You won!", "15", "bob"}, {"alice won the game", "You lost!", "23", "alice"},
				{"Draw!", "Draw!", "0", "alice"}};
		for (String[] row : rows) {
			// The previous board is kept so the wait can tell the newly built board from the one
			// before.
			Object previousBoard = Board.getCubes();
			int last = Integer.parseInt(row[2]);
			openRow(row[0]);
			assertEquals(EndedGameActivity.class, device.top().getClass());
			// The board must have all 64 cells and the last move replayed before its texts are
			// read.
			assertTrue(device.waitFor(() -> Board.getCubes() != previousBoard && Board.getCubes().getSize() == 64
					&& owner(last) != null, 5000));
			assertEquals(row[1], text("hud_txt_status"));
			assertEquals(row[3], owner(last));
			if (!row[1].equals("Draw!")) {
				// The winning line pulses together; the other cells keep their scale.
				float earlier = scale(last);
				// The last cell's scale has to change within 2 s, which means it pulses.
				assertTrue(device.waitFor(() -> scale(last) != earlier, 2000));
				// last − 1 is in the same winning line (14 or 22), so it pulses in step.
				assertEquals(scale(last), scale(last - 1), 0f);
				// Cell 1 is in neither winning line and keeps a scale of -0.5.
				assertEquals(-0.5f, scale(1), 0f);
			}
			device.back();
			// Back leaves the ended game for the list, ready for the next row.
			assertTrue(device.waitFor(() -> device.top() instanceof OnlineMatch, 2000));
		}
	}
}
