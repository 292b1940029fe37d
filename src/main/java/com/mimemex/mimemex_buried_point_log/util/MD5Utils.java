/*
 * Hashes a string with MD5 and returns a lowercase hex prefix of a chosen length.
 */
package com.mimemex.mimemex_buried_point_log.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：MD5加密类
 */
public class MD5Utils {

    /** 加密方式 */
    private static final String ALGORITHM = "MD5";

    /**
     * 作用：对字符串进行加密
     *
     * @param plainText 加密文本
     * @return 密文 小写，截取前 result_length 位
     */
    public static String getMD5(String plainText,int result_length) {
        // Each of the 16 digest bytes becomes two hex digits, giving 32 characters: byte -1
        // becomes 255, "ff", and 10 becomes "0a" through the padding zero. result_length must be
        // between 0 and 32, or substring throws. getBytes uses the platform default charset, and
        // null is returned if MD5 is unavailable.
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
            digest.update(plainText.getBytes());
            byte[] b = digest.digest();
            int i;
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0) i += 256;
                if (i < 16) sb.append(0);
                sb.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        String md5Str = sb.toString();
        return md5Str.substring(0, result_length);
    }

}
