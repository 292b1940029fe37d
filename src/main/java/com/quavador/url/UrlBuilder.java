/*
 * Appends URL-encoded query parameters to a base URL, in the map's iteration order; a null base
 * counts as empty.
 */
package com.quavador.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends query parameters, URL-encoded and in the map's order, to a base URL.
 */
public class UrlBuilder {
    public static String buildUrl(String base, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(base == null ? "" : base);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        // Uses & when the base already holds a ?, e.g. "a?x=1" with {y: "2"} gives "a?x=1&y=2".
        sb.append(sb.indexOf("?") >= 0 ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        // A null key or value is written as nothing, so {k: null} gives "k=".
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
