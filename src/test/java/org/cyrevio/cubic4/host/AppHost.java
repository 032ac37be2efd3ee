/*
 * Runs the app by hand: main starts a GameServer unless cubic4.server names one, then runs run()
 * through JUnitCore, so the Robolectric runner sets up the app's environment. run() boots the app,
 * reads commands from standard input, drives the Device and prints the screen after each command
 * until quit or end of input. main's exit code reports whether run() finished without failure.
 */
package org.cyrevio.cubic4.host;

import org.cyrevio.cubic4.network.NetworkTask;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import server.GameServer;

/**
 * The start command: runs the app in Robolectric, its host here, against the game server
 * stand-in (started here unless -Dcubic4.server names a running one), and works the screen from
 * commands read on standard input, printing what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	static final String HELP = "commands: click <id or text> | type <id> <text> | tap <x> <y> | wait <ms> | back | notification | screen | quit";

	public static void main(String[] args) throws Exception {
		GameServer server = null;
		// With the property empty, a server is started on a free port and its URL is put into the
		// property.
		if (System.getProperty("cubic4.server", "").isEmpty()) {
			server = GameServer.start(0);
			System.setProperty("cubic4.server", server.baseUrl());
		}
		// cubic4.testing.server keeps any value it has and otherwise takes the game server's URL.
		System.setProperty("cubic4.testing.server", System.getProperty("cubic4.testing.server", System.getProperty("cubic4.server")));
		System.out.println("game server: " + System.getProperty("cubic4.server"));
		// Request.method runs only run(), under the RobolectricTestRunner named on the class.
		Result result = new JUnitCore().run(Request.method(AppHost.class, "run"));
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		if (server != null)
			server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// main has set the property before this point, so the app's requests go to that server.
		NetworkTask.baseUrl = System.getProperty("cubic4.server");
		Device device = new Device().boot();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		System.out.println(HELP);
		// 100 ms of real time before the first screen is printed.
		device.realTime(100);
		System.out.print(device.screen());
		while (true) {
			// Time goes on while no command is waiting, as on a device.
			while (!in.ready())
				device.realTime(50);
			String line = in.readLine();
			// End of input stops the loop just as "quit" does.
			if (line == null || line.trim().equals("quit"))
				break;
			// At most three words, so type keeps the spaces in its text: "type name Ann Lee" types
			// "Ann Lee".
			String[] words = line.trim().split("\\s+", 3);
			try {
				switch (words[0]) {
					// Everything after "click" is the target, so "click Go back" clicks "Go back".
					case "click": device.click(line.trim().substring(6).trim()); break;
					case "type": device.type(words[1], words.length > 2 ? words[2] : ""); break;
					case "tap": device.tap(android.opengl.GLSurfaceView.class, Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
					case "wait": device.realTime(Long.parseLong(words[1])); break;
					case "back": device.back(); break;
					case "notification": device.openNotification(); break;
					// An empty line or "screen" only reprints the screen.
					case "screen": case "": break;
					default: System.out.println(HELP);
				}
				// 300 ms of real time lets the command's effects show before printing.
				device.realTime(300);
			} catch (RuntimeException e) {
				System.out.println("! " + e);
			}
			System.out.println("> " + line.trim());
			System.out.print(device.screen());
		}
	}
}
