/*
 * Wraps a single ZXing MultiFormatReader, converting hint maps on the way in and results on the
 * way out. Each decode method turns ZXing's not-found into this package's shared
 * NotFoundException, while runtime exceptions pass through.
 */
package com.mimemex.zxing.lib.core;

import java.util.Map;

/**
 * Decodes any of the hinted formats, delegating to com.google.zxing.MultiFormatReader.
 */
public final class MultiFormatReader {
    private final com.google.zxing.MultiFormatReader delegate = new com.google.zxing.MultiFormatReader();

    public void setHints(Map<DecodeHintType, ?> hints) {
        // The hints stay in the ZXing reader until they are replaced.
        delegate.setHints(DecodeHintType.toZxing(hints));
    }

    public Result decode(BinaryBitmap image) throws NotFoundException {
        try {
            return new Result(delegate.decode(image.toZxing()));
        } catch (com.google.zxing.NotFoundException e) {
            // The ZXing cause is dropped and the shared instance is thrown instead.
            throw NotFoundException.getNotFoundInstance();
        }
    }

    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        try {
            return new Result(delegate.decode(image.toZxing(), DecodeHintType.toZxing(hints)));
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Decodes with the hints set by setHints.
     */
    public Result decodeWithState(BinaryBitmap image) throws NotFoundException {
        try {
            return new Result(delegate.decodeWithState(image.toZxing()));
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    public void reset() {
        // Clears the ZXing reader's per-decode state.
        delegate.reset();
    }
}
