package com.mimemex.zxing.lib.core;

/**
 * Luminance of a camera preview frame (Y plane of YUV), delegating to
 * com.google.zxing.PlanarYUVLuminanceSource.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
                                    int width, int height, boolean reverseHorizontal) {
        super(new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top,
                width, height, reverseHorizontal));
    }
}
