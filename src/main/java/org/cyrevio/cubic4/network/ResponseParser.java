/*
 * Converts a raw server reply into the value passed on to a task's callback.
 */
package org.cyrevio.cubic4.network;

public interface ResponseParser {
	public Object parse(String input);
}
