/*
 * Read-only view over a ZXing result: each getter forwards to it, and the format is mapped back by
 * name, giving null when ZXing reports none.
 */
package com.mimemex.zxing.lib.core;

/**
 * A decoded barcode, wrapping com.google.zxing.Result.
 */
public final class Result {
    private final com.google.zxing.Result delegate;

    public Result(com.google.zxing.Result delegate) {
        this.delegate = delegate;
    }

    public String getText() {
        return delegate.getText();
    }

    public byte[] getRawBytes() {
        return delegate.getRawBytes();
    }

    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.fromZxing(delegate.getBarcodeFormat());
    }

    public long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
