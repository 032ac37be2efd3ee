/*
 * Checks the Top 50 screen against a CannedServer, which answers each request from a map of fixed
 * replies. Each test boots the app, passes the splash and opens the screen, then reads the rows or
 * the status label.
 */
package org.cyrevio.cubic4.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cyrevio.cubic4.R;
import org.cyrevio.cubic4.host.Device;
import org.cyrevio.cubic4.network.CannedServer;
import org.cyrevio.cubic4.network.NetworkTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Top50Test {
	private CannedServer server;

	@Before
	public void startServer() throws Exception {
		server = new CannedServer();
		// baseUrl is static, so the app's requests go to this server from boot onward.
		NetworkTask.baseUrl = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static Device openTop50() {
		Device device = new Device().boot();
		// 1600 ms carries the app past the splash to the main menu.
		device.pump(1600);
		device.click("main_btn_top_50");
		return device;
	}

	@Test
	public void rowsAreNumberedBestScoreFirstInAlternatingColours() {
		// The server's order is not trusted: the list is sorted by score on the device.
		server.answers.put("b", "[" + player(1, "ann", 2) + "," + player(2, "ben", 7) + "," + player(3, "cy", 4) + "]");
		Device device = openTop50();
		ViewGroup rows = device.top().findViewById(R.id.leader_ll_players);
		assertTrue(device.waitFor(() -> rows.getChildCount() == 3, 5000));

		// Highest score first, numbered from 1.
		String[] expected = {"1. ben 7", "2. cy 4", "3. ann 2"};
		// The colours alternate by position: the first and third rows share one, and the second
		// has the other.
		int[] colours = {R.color.waiting_other, R.color.waiting_accept_invite, R.color.waiting_other};
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			assertEquals(expected[i], text(row, R.id.leader_board_item_lbl_index) + " "
					+ text(row, R.id.leader_board_item_txt_main) + " " + text(row, R.id.leader_board_txt_score));
			assertEquals(device.top().getResources().getColor(colours[i]), ((ColorDrawable) row.getBackground()).getColor());
		}
		// After a good load the status label is hidden.
		assertEquals(View.GONE, device.top().findViewById(R.id.leader_lbl_status).getVisibility());
	}

	@Test
	public void withTheServerStoppedTheFailureLabelShows() {
		// Stopped before boot, so the screen's only request fails.
		server.stop();
		Device device = openTop50();
		TextView status = device.top().findViewById(R.id.leader_lbl_status);
		assertTrue(device.waitFor(() -> status.getVisibility() == View.VISIBLE, 10000));
		assertEquals("Failed to load the players.", status.getText().toString());
		// A failed load adds no rows.
		assertEquals(0, ((ViewGroup) device.top().findViewById(R.id.leader_ll_players)).getChildCount());
	}

	private static String player(long id, String name, int score) {
		// One player object as the server returns it; only the name and score show in a row.
		return "{\"_id\":" + id + ",\"name\":\"" + name + "\",\"timestamp\":\"2024-05-01 10:00:00\",\"score\":" + score + "}";
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
