package com.quavador.net;

/**
 * Result of one cloud request: the response body, or the error (HTTP status or a negative code).
 */
public abstract class BaseCallback {
    public abstract void onData(byte[] data, int length);

    public abstract void onError(int code, String message);
}
