package com.mimemex.commonviomi.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Reads gzip files (the .gz plugin resources that DownloadModule fetches) back into plain data.
 */
public class GZipUtils {
    private static final String TAG = "GZipUtils";

    /**
     * The whole uncompressed content of a gzip file, or null when the file is missing or not
     * valid gzip.
     */
    public static byte[] uncompress(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            log.myE(TAG, "uncompress error: " + e.getMessage());
            return null;
        }
    }

    /**
     * The uncompressed content of a gzip file read as UTF-8 text, or null on failure.
     */
    public static String uncompressToString(File file) {
        byte[] bytes = uncompress(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
