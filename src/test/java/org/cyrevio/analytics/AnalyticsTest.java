/*
 * Boots the app on a Robolectric Device, logs one tagged line through Analytics, and checks that a
 * flush writes it exactly once to a file in the app's files folder.
 */
package org.cyrevio.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cyrevio.cubic4.host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	@Test
	public void afterTheMainMenusResumeAFlushWritesTheLoggedLinesToTheLogFileInTheFilesFolder() throws Exception {
		Device device = new Device().boot();
		device.pump(1600);
		// The main menu must be the top activity before anything is logged.
		assertEquals("MainMenu", device.top().getClass().getSimpleName());
		Analytics.debugWithTag("LOG_TEST", "a line");
		Analytics.flush();

		// Exactly one log file is expected, named with the mlog_ prefix. It also holds the line
		// reporting that no user is logged in.
		File[] logs = new File(device.top().getFilesDir(), "mlogs").listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().startsWith("mlog_"));
		String text = new String(Files.readAllBytes(logs[0].toPath()));
		assertTrue(text.contains("No user is logged in."));
		assertTrue(text.contains("|LOG_TEST|a line"));

		// A flush empties the buffer: the next one does not write the lines again.
		Analytics.flush();
		text = new String(Files.readAllBytes(logs[0].toPath()));
		// Equal first and last positions show the tagged line occurs once after the second flush.
		assertEquals(text.indexOf("|LOG_TEST|a line"), text.lastIndexOf("|LOG_TEST|a line"));
	}
}
