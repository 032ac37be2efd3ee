package org.cyrevio.cubic4.response;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServerResponse {
	protected JSONObject json;

	/** Time of server response. */
	public final DateTime time;
	protected boolean success;

	/**
	 * parse() runs inside this constructor, before subclass field initializers. Fields set in
	 * parse() must not have initializers, or those would overwrite the parsed values.
	 */
	public ServerResponse(JSONObject json) throws JSONException {
		this.json = json;
		this.success = parse();
		// The response time is taken after parsing.
		this.time = DateTime.now();
	}

	/**
	 * @return true if parsing succeeded
	 * @throws JSONException if parsing fails due to malformed JSON (fatal error).
	 */
	protected abstract boolean parse() throws JSONException;

	public boolean getSuccess(){
		return success;
	}
}
