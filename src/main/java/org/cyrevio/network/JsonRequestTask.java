/*
 * Fetches in the background, then on the UI thread wraps the stored body in a DataResponse and
 * hands it to the listener.
 */
package org.cyrevio.network;

import app.util.ObjectHandler;

import android.content.Context;

public class JsonRequestTask extends NetworkTask {

    private ObjectHandler listener;

    public JsonRequestTask(Context context) {
        super(context);
    }

    public void setListener(ObjectHandler listener) {
        this.listener = listener;
    }

    protected void parseResult(String output) {

        // The output argument is unused because this.result holds the same body; only SUCCESS is
        // parsed, and a failure or invalid JSON reaches the listener as null.
        final DataResponse response = this.isSuccess() ?
                new DataResponse(this.result) : null;

        if (listener != null) {
            listener.accept(response != null && response.isValid() ? response : null);
        }
    }

    @Override
    protected void onPostExecute(String rawResult) {
        parseResult(rawResult);
    }
}
