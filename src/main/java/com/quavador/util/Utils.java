/*
 * Stateless helpers for shipping logs: zip walks a directory tree recursively into one archive,
 * sign turns a parameter map into a query-style string and its HMAC-SHA1 hex digest, httpGet
 * fetches a URL as UTF-8 text with ten-second timeouts, and listToString prints a list. None of
 * them shares state, so they can be called in any order.
 */
package com.quavador.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the log reclaimer: zipping the log folder, signing the request parameters,
 * a plain GET and list printing.
 */
public final class Utils {

    private Utils() {
    }

    /** Zips every file under dir (paths relative to dir) into out. */
    public static void zip(File dir, File out) throws IOException {
        // Closing the stream finishes the archive; out is created or overwritten.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            addToZip(zos, dir, "");
        }
    }

    private static void addToZip(ZipOutputStream zos, File file, String prefix) throws IOException {
        File[] children = file.listFiles();
        // listFiles gives null when file is not a directory or cannot be read, so such a file adds
        // nothing.
        if (children == null) {
            return;
        }
        byte[] buf = new byte[8192];
        for (File child : children) {
            // Example: dir/a/b.txt is stored as "a/b.txt", since each directory level adds its
            // name and "/" to the prefix.
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                addToZip(zos, child, name + "/");
                // Directories get no entry of their own, so an empty subfolder does not appear in
                // the archive.
                continue;
            }
            zos.putNextEntry(new ZipEntry(name));
            try (InputStream in = new BufferedInputStream(new FileInputStream(child))) {
                int n;
                // read returns -1 at end of file; one buffer is reused for every file.
                while ((n = in.read(buf)) > 0) {
                    zos.write(buf, 0, n);
                }
            }
            zos.closeEntry();
        }
    }

    /**
     * Signs the parameters: "k1=v1&k2=v2..." in the map's order, HMAC-SHA1 with the secret,
     * as lower-case hex.
     */
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // The map's iteration order decides the signed string, so signer and checker must order
        // keys alike: {a=1, b=2} gives "a=1&b=2". Keys and values are not URL-encoded.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // A null secret is used as an empty key.
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff"; each byte
                // gives two digits, 40 in all for SHA-1.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure returns "" instead of a signature, so callers must treat "" as unsigned.
            return "";
        }
    }

    /** GETs the url and returns the body as text; throws on a non-2xx answer. */
    public static String httpGet(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // getResponseCode sends the request; a 404, for example, leads to the IOException
            // below.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("http " + code + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                return new String(bos.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after a read and after every throw.
            conn.disconnect();
        }
    }

    /** "[a, b]" for a list, "null" for null. */
    public static String listToString(List<?> list) {
        return String.valueOf(list);
    }
}
