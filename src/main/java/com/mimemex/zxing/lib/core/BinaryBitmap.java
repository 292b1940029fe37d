package com.mimemex.zxing.lib.core;

/**
 * Black-and-white image given to a reader, delegating to com.google.zxing.BinaryBitmap.
 */
public final class BinaryBitmap {
    private final com.google.zxing.BinaryBitmap delegate;

    public BinaryBitmap(Binarizer binarizer) {
        delegate = new com.google.zxing.BinaryBitmap(binarizer.toZxing());
    }

    public com.google.zxing.BinaryBitmap toZxing() {
        return delegate;
    }
}
