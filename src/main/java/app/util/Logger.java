/*
 * Buffers log lines in a LinkedObjectList and echoes each one to standard output. It appends the
 * buffer to a daily file once 500 lines build up or when flush is called. Lines take the form
 * level|millis|tag|text, with D for debug and E for error. While logPrefix is null nothing is
 * written and lines stay buffered; FileLogger sets logPrefix.
 */
package app.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger
{
	protected static final LinkedObjectList buffer = new LinkedObjectList();
	public static final Object logTag = "mlog";
	protected static String logPrefix = null;
	protected static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy_MM_dd");
	protected static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	public static void flush()
	{
		try
		{
			if (logPrefix != null)
			{
				Date now = new Date();
				// Opened in append mode. The name joins logPrefix, mlog, an underscore and the
				// current day, so each prefix gets one file per day.
				PrintWriter writer = new PrintWriter(new FileWriter(logPrefix
						+ logTag + "_" + dayFormat.format(now), true));

				writer.println();
				writer.println(timeFormat.format(new Date()));
				writer.println();

				ListNode node = buffer.head.next;
				while (node != buffer.tail)
				{
					writer.println((String) node.value);
					node = node.next;
				}

				writer.flush();
				writer.close();
				// Cleared only after a successful write; on an error the lines stay for the next
				// flush.
				if (!writer.checkError()) buffer.clear();
			}
		}
		catch (IOException e)
		{
			ErrorHandler.reportException(e, "LOG", "Error saving log.", false);
		}
	}

	public static void log(String text)
	{
		buffer.add(text);
		System.out.println(text);
		// The size is checked after adding, so the 500th line triggers the write.
		if (buffer.getSize() >= 500) flush();
	}

	public static void logException(String prefix, Exception e)
	{
		StringWriter stringWriter = new StringWriter();
		e.printStackTrace(new PrintWriter(stringWriter));
		String trace = stringWriter.toString();
		log("E|" + System.currentTimeMillis() + "|" + "<no tag>" + "|" + prefix + "\n" + trace);
	}

	public static void debugWithTag(String tag, String val)
	{
		Logger.log("D|" + System.currentTimeMillis() + "|" + tag + "|" + val);
	}

	public static void debug(String val)
	{
		Logger.log("D|" + System.currentTimeMillis() + "|" + "<no tag>" + "|" + val);
	}

	public static void errorWithTag(String tag, String val)
	{
		Logger.log("E|" + System.currentTimeMillis() + "|" + tag + "|" + val);
	}
}
