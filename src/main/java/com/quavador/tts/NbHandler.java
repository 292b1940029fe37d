package com.quavador.tts;

import com.quavador.nb.HttpCallback;

/** The optional HTTP module's request handler: sends a request and reports its reply or failure. */
public interface NbHandler {
    void get(String url, HttpCallback callback);

    void post(String url, String jsonBody, HttpCallback callback);
}
