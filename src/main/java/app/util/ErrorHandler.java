/*
 * Logs an exception's full stack trace under the given text through FileLogger. When throwing is
 * set, it also prints the trace and rethrows as an IllegalArgumentException carrying the original
 * trace.
 */
package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorHandler
{
	public static void reportException(Exception e, String type, String text, boolean throwing)
	{
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		String trace = stringWriter.toString();
		FileLogger.errorWithTag(text, trace);
		if (throwing)
		{
			e.printStackTrace();
			// The original is not attached as a cause, and only its stack trace is copied over.
			IllegalArgumentException toReThrow = new IllegalArgumentException(
				"ReThrowing exception: " + text);
			toReThrow.setStackTrace(e.getStackTrace());
			throw toReThrow;
		}
	}
}
