/*
 * Formats bus traffic for verbose logging. Each line holds the verb, an arrow ("<" for incoming,
 * ">" for outgoing), the message name and at most the first two arguments, and goes to
 * BusLogger.verbose under tag "buslog". Nothing is built unless BusLogger.level is verbose, even
 * when a sink is installed.
 */
package com.quavador.bus3;

import android.util.Log;

public class BusLog {
    public static final String TAG = "buslog";

    public static void init() {
    }

    public static void logIncoming(String verb, String msg, Object... obj) {

        // 仅在 verbose 级别输出
        if (BusLogger.level > Log.VERBOSE) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(verb).append(" < ").append(msg);

        // For pcm messages the first argument is cast to byte[] and only its length is logged, so
        // a non-array there throws ClassCastException; a null first argument is logged as 0.
        if (msg.contains("pcm")) {
            if (obj != null && obj.length > 0) {
                sb.append(", obj[0] = ").append(obj[0] != null ? ((byte[]) obj[0]).length : 0);
            }
        } else if (msg.equals("recorder.stream.data")) {
            if (obj != null && obj.length > 0) {
                sb.append(", obj[0] = ").append(obj[0] != null ? ((byte[]) obj[0]).length : 0);
            }
        } else {
            if (obj != null && obj.length > 0) {
                sb.append(", obj[0] = ").append(obj[0] != null ? obj[0].toString() : "null");
            }

        }
        if (obj != null && obj.length > 1) {
            sb.append(", obj[1] = ").append(obj[1] != null ? obj[1].toString() : "null");
        }

        BusLogger.verbose(TAG, sb.toString());

    }

    /**
     * Same format as logIncoming but without the recorder.stream.data case, so that message's
     * payload is printed through toString().
     */
    public static void logOutgoing(String verb, String msg, Object... obj) {

        if (BusLogger.level > Log.VERBOSE) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(verb).append(" > ").append(msg);
        if (msg.contains("pcm")) {
            if (obj != null && obj.length > 0) {

                sb.append(", obj[0] = ").append(obj[0] != null ? ((byte[]) obj[0]).length : 0);
            }
        } else {
            if (obj != null && obj.length > 0) {
                sb.append(", obj[0] = ").append(obj[0] != null ? obj[0].toString() : "null");
            }

        }
        if (obj != null && obj.length > 1) {
            sb.append(", obj[1] = ").append(obj[1] != null ? obj[1].toString() : "null");
        }

        BusLogger.verbose(TAG, sb.toString());

    }
}
