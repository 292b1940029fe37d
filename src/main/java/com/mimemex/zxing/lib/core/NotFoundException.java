/*
 * One shared exception signals that no barcode was found; getNotFoundInstance returns it rather
 * than allocating one for each failed frame.
 */
package com.mimemex.zxing.lib.core;

/**
 * No barcode was found in the image.
 */
public final class NotFoundException extends Exception {
    private static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
        super("No barcode found");
    }

    public static NotFoundException getNotFoundInstance() {
        return INSTANCE;
    }
}
