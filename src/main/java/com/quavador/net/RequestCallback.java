package com.quavador.net;

/** Outcome of one cloud request: the body text, an error (HTTP status or a negative code), or download progress (percent of total bytes). */
public abstract class RequestCallback {
    public void success(String result) {
    }

    public void error(int status, String error) {
    }

    public void progress(int progress, long total) {
    }
}
