/*
 * Hashes a string's default-charset bytes with MD5 and returns the digest as lowercase hex, or an
 * empty string if an exception occurs.
 */
package com.mimemex.qihuiot.lib.util;

import java.security.MessageDigest;

public class MD5Util {

    public static String getMD5code(String s) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(s.getBytes());
            byte[] md = m.digest();
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < md.length; i++) {
                // Signed bytes are shifted so -1 becomes 255. Values under 16 get a leading zero,
                // which gives 32 characters.
                int a = md[i];
                if (a < 0)
                    a += 256;
                if (a < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(a));
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }
}
