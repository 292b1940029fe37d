/*
 * Base for grey-scale image wrappers: a subclass builds the ZXing source in its constructor and
 * passes it up, and the width and height are read from that source.
 */
package com.mimemex.zxing.lib.core;

/**
 * Grey-scale image to decode; wraps a com.google.zxing.LuminanceSource.
 */
public abstract class LuminanceSource {
    private final com.google.zxing.LuminanceSource delegate;

    protected LuminanceSource(com.google.zxing.LuminanceSource delegate) {
        this.delegate = delegate;
    }

    public com.google.zxing.LuminanceSource toZxing() {
        return delegate;
    }

    public int getWidth() {
        return delegate.getWidth();
    }

    public int getHeight() {
        return delegate.getHeight();
    }
}
