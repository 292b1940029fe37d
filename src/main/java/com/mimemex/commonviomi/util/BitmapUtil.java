/*
 * Encodes bitmaps to PNG or JPEG bytes and to base64, decodes base64 back to a bitmap, and loads a
 * downscaled bitmap from a file path or an http(s) URL. compressBitmap reads the whole source
 * through readAll. It then decodes twice: once for the size only, and once with the chosen sample
 * size. Read and decode failures are logged and return null.
 */
package com.mimemex.commonviomi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片转换/压缩工具
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * PNG 编码为字节数组；needRecycle 为 true 时编码后回收 bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored. The bytes are already in output
        // before any recycle.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // After recycle the caller must not draw or reuse bmp.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * JPEG 编码为不超过 maxKb KB 的字节数组（逐步降低质量，最低 10）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxKb, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // Quality steps down 100, 90, ... 10, re-encoding at most nine times. Example with maxKb
        // 32 (32768 bytes): 50000 bytes at 100, 38000 at 90, then 30000 at 80, so the quality-80
        // bytes are returned. At quality 10 the loop stops even if the result is still too large.
        while (output.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            // reset discards the previous attempt, so output holds only the latest encoding.
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * JPEG 编码后转 base64（不换行）
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            // A null bitmap returns null instead of throwing.
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // NO_WRAP produces one line with no line breaks.
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * base64（可带 "data:image/...;base64," 前缀）解码为图片，失败时为 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        String data = base64;
        // The prefix is optional and may appear anywhere. Everything up to and including "base64,"
        // is dropped, so "data:image/png;base64,AAAA" decodes just "AAAA".
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            // decode throws IllegalArgumentException on bad base64, which is caught below.
            // decodeByteArray returns null for bytes that are not an image. Both cases end in
            // null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            log.myE(TAG, "base64ToBitmap failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 读取本地路径或 http(s) 地址的图片，按采样缩小到不小于 reqWidth x reqHeight；失败时为 null
     */
    public static Bitmap compressBitmap(String path, int reqWidth, int reqHeight) {
        byte[] data = readAll(path);
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Doubles the sample size while another halving still keeps both sides at or above the
        // request. For 4000x3000 with a 1000x1000 request, 2000x1500 passes, but 1000x750 fails on
        // height. sampleSize stays 2 and the bitmap decodes at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Always a power of two, the form the decoder uses for sampling.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] readAll(String path) {
        if (path == null) {
            return null;
        }
        try {
            InputStream in;
            HttpURLConnection connection = null;
            // Only these two prefixes are fetched over the network. Anything else is opened as a
            // file path, and if that path cannot be opened the IOException leads to null.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(path).openConnection();
                // Connect and read are each limited to 10 seconds. A timeout, or an HTTP error
                // status, surfaces as an IOException from getInputStream.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                in = connection.getInputStream();
            } else {
                in = new java.io.FileInputStream(path);
            }
            // try-with-resources closes the stream first, and then the finally block disconnects
            // the HTTP connection.
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int len;
                // The whole image is held in memory before it is decoded.
                while ((len = input.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                return out.toByteArray();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            // Any IOException, including a malformed URL, is logged here and gives null.
            log.myE(TAG, "read image " + path + " failed: " + e.getMessage());
            return null;
        }
    }
}
