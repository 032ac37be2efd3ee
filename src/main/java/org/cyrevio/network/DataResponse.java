/*
 * Reads a string payload and a success flag, accepting either the long keys data and success or
 * the short keys d and s.
 */
package org.cyrevio.network;

import org.json.JSONException;
import org.json.JSONObject;

public class DataResponse extends BaseResponse {

    private String data;
    private boolean success;

    public DataResponse(String rawJson) {
        super(rawJson);
    }

    public String getData() {
        return data;
    }

    @Override
    public boolean parse(JSONObject object) throws JSONException {

        // Each key is chosen on its own; if neither form exists, the JSONException makes the
        // response invalid.
        final String successField = object.has("success") ? "success" : "s";

        this.data = object.getString(object.has("data") ? "data" : "d");
        this.success = object.getBoolean(successField);

        return true;
    }

    public boolean isSuccess() {
        return success;
    }
}
