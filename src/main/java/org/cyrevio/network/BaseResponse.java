/*
 * Turns a raw JSON string into a response whose validity is fixed at construction, with subclasses
 * filling their own fields in parse.
 */
package org.cyrevio.network;

import app.util.ErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {

    private boolean valid;

    /**
     * Null input, unparsable JSON or parse returning false all give an invalid response; parse
     * runs before subclass field initializers.
     */
    public BaseResponse(String rawJson) {

        if (rawJson != null) {
            try {
                this.valid = this.parse(new JSONObject(rawJson));
                return;
            } catch (JSONException e) {
                ErrorHandler.reportException(e, "JSON_RESULT",
                        "Failed to parse JSON result.", false);
            }
        }

        this.valid = false;
    }

    public abstract boolean parse(JSONObject object) throws JSONException;

    public boolean isValid() {
        return this.valid;
    }

}
