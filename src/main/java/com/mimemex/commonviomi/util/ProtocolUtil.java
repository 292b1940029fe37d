/*
 * Computes lower-case hex MD5 of UTF-8 text. It signs a JSON object by hashing its fields in
 * sorted key order, so the same fields give the same signature whatever order they were put in.
 */
package com.mimemex.commonviomi.util;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 签名/摘要工具
 */
public class ProtocolUtil {

    /**
     * 字符串的 MD5，32 位小写十六进制；输入为 null 时按 "" 计算
     */
    public static String getMD5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((input == null ? "" : input).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff and formatting with %02x keeps a leading zero per byte (0x05
                // gives "05", -1 gives "ff"), so the digest is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 关爱老人接口签名：按键名排序后拼成 key=value&key=value，取 MD5
     */
    public static String getOldManCareSign(JSONObject json) {
        if (json == null) {
            return getMD5("");
        }
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys sort in String order, so upper case comes before lower case. Values are
            // appended in string form, so {"b":2,"a":"x"} signs "a=x&b=2". An empty object hashes
            // "", the same as null.
            sb.append(key).append('=').append(json.opt(key));
        }
        return getMD5(sb.toString());
    }
}
