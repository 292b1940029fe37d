package com.mimemex.iot.http;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the body of a response inside an interceptor without consuming it, so the caller can
 * still hand the same response on.
 */
public class HttpResponseHelper {

    /** Largest body copied for inspection (bytes). */
    private static final long MAX_PEEK = 1024 * 1024;

    /**
     * Returns the response body text (at most 1 MB), or null when there is no body or it cannot
     * be read.
     */
    public static String interceptResponse(Response response) {
        if (response == null || response.body() == null) {
            return null;
        }
        try {
            ResponseBody peek = response.peekBody(MAX_PEEK);
            return peek.string();
        } catch (IOException e) {
            return null;
        }
    }
}
