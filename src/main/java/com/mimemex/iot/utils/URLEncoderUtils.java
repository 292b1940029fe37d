/*
 * Helpers for signing requests: percent-encoding of parameter strings and a Base64 HMAC-SHA256
 * signature of a string under a secret key.
 */
package com.mimemex.iot.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class URLEncoderUtils {
    public static String encode(String input) {
        // A null input returns the empty string rather than null.
        String encodeContent = "";
        if (input != null) {
            try {
                // URLEncoder does form encoding, which turns a space into "+", leaves "*" as it is
                // and escapes "~". These three replacements turn that into RFC 3986 style
                // encoding. For example, "a b*~" becomes "a%20b%2A~".
                encodeContent = URLEncoder.encode(input, "UTF-8")
                        .replace("+", "%20")
                        .replace("*", "%2A")
                        .replace("%7E", "~");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encodeContent;
    }

    public static String digitalSignature(String stringToSign, String accessKeySecret) {
        byte[] signatureStr = null;

        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signatureStr = mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT adds a trailing newline, which trim removes so the signature can be
        // placed directly into a header or query string.
        return Base64.encodeToString(signatureStr, Base64.DEFAULT).trim();
    }
}
