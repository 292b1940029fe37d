/*
 * Hashes a string's bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package com.talletro.requestUtils.routelibrary.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String MD52(String value) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        StringBuffer md5Sb = new StringBuffer();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across devices; a null value throws NullPointerException.
            byte[] byteArray = md5.digest(value.getBytes());
            for (int i = 0; i < byteArray.length; ++i) {
                // Masking turns the signed byte into 0–255, so 0xF0 gives "f0" rather than a
                // negative value.
                int v = byteArray[i] & 0xFF;
                String str = Integer.toHexString(v);
                // Pads single-digit bytes, so 0x0A becomes "0a" and the result keeps two
                // characters per byte.
                if (1 == str.length()) {
                    md5Sb.append("0");
                }
                md5Sb.append(str);
            }

        } catch (NoSuchAlgorithmException e) {
            throw  new NoSuchAlgorithmException(e);
        }
        return  md5Sb.toString();
    }
}
