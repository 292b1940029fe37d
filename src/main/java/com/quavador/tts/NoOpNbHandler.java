/*
 * Fallback NbHandler that never sends anything: get and post both report an IOException through
 * the callback at once, on the calling thread.
 */
package com.quavador.tts;

import com.quavador.nb.HttpCallback;

import java.io.IOException;

/** Used when the HTTP module's classes are missing: every request fails at once. */
public final class NoOpNbHandler implements NbHandler {
    public static final NoOpNbHandler instance = new NoOpNbHandler();

    private NoOpNbHandler() {
    }

    @Override
    public void get(String url, HttpCallback callback) {
        fail(callback);
    }

    @Override
    public void post(String url, String jsonBody, HttpCallback callback) {
        fail(callback);
    }

    private static void fail(HttpCallback callback) {
        // With a null callback the failure is dropped.
        if (callback != null) {
            callback.onFailure(new IOException("http module unavailable"));
        }
    }
}
