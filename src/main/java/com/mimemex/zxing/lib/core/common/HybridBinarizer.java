/*
 * Builds ZXing's hybrid binarizer from the source's ZXing delegate and exposes it through the
 * Binarizer base.
 */
package com.mimemex.zxing.lib.core.common;

import com.mimemex.zxing.lib.core.Binarizer;
import com.mimemex.zxing.lib.core.LuminanceSource;

/**
 * Local-threshold binarizer, delegating to com.google.zxing.common.HybridBinarizer.
 */
public final class HybridBinarizer extends Binarizer {

    public HybridBinarizer(LuminanceSource source) {
        super(new com.google.zxing.common.HybridBinarizer(source.toZxing()));
    }
}
