/*
 * Returns "OK" when the reply is exactly OK, otherwise null; input must be non-null.
 */
package org.cyrevio.cubic4.network;

class OkResponseParser implements ResponseParser {

	public String parseOk(String str){
		return str.equals("OK") ? "OK" : null;
	}

	@Override
	public Object parse(String input) {
		return parseOk(input);
	}
}
