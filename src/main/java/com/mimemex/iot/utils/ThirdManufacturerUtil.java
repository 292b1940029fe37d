package com.mimemex.iot.utils;

/**
 * 第三方厂商接入: which cloud paths take the plain "Authorization" header.
 */
public class ThirdManufacturerUtil {

    private static final String[] SPECIAL_PATHS = {"/open-api/", "/plugins/"};

    public static boolean isSpecialUrl(String url) {
        if (url == null) {
            return false;
        }
        for (String p : SPECIAL_PATHS) {
            if (url.contains(p)) {
                return true;
            }
        }
        return false;
    }
}
