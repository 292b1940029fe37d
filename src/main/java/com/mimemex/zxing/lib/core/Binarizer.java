package com.mimemex.zxing.lib.core;

/**
 * Turns luminance into black and white; wraps a com.google.zxing.Binarizer.
 */
public abstract class Binarizer {
    private final com.google.zxing.Binarizer delegate;

    protected Binarizer(com.google.zxing.Binarizer delegate) {
        this.delegate = delegate;
    }

    public com.google.zxing.Binarizer toZxing() {
        return delegate;
    }
}
