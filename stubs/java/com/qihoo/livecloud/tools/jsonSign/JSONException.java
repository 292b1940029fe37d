// Stand-in for the org.json copy inside the Qihoo live cloud SDK: its JSON error.
package com.qihoo.livecloud.tools.jsonSign;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
