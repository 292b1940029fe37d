/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, two per byte.
 */
package com.mimemex.lib_base_mimemex.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String MD52(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            byte[] byteArray = messageDigest.digest(str.getBytes());
            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xFF stops sign extension of negative bytes; a byte of 0x0A gives
                // "a", which is padded to "0a" to keep two digits.
                String hex = Integer.toHexString(0xFF & byteArray[i]);
                if (hex.length() == 1) {
                    md5StrBuff.append("0").append(hex);
                } else {
                    md5StrBuff.append(hex);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchAlgorithmException(e);
        }
        return md5StrBuff.toString();
    }

}
