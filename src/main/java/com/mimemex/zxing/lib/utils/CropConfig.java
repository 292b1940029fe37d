package com.mimemex.zxing.lib.utils;

/**
 * Side, in camera preview pixels, of the centred square that preview frames are decoded in.
 * 0 or less means: use the crop rectangle, or the whole frame.
 */
public class CropConfig {
    public static int cropWidth = 0;
}
