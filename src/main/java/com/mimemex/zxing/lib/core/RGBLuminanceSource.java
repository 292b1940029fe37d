package com.mimemex.zxing.lib.core;

/**
 * Luminance of ARGB pixels, delegating to com.google.zxing.RGBLuminanceSource.
 */
public final class RGBLuminanceSource extends LuminanceSource {

    public RGBLuminanceSource(int width, int height, int[] pixels) {
        super(new com.google.zxing.RGBLuminanceSource(width, height, pixels));
    }
}
