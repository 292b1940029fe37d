package cn.com.mimemex.ailib.util;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Saves records to the app's private external cache folder (the internal cache when there is no
 * external one).
 */
public class FileUtils {

    /**
     * Writes one JSON record per line into fileName and returns the file's path, or "" when
     * nothing could be written.
     */
    public static String saveData2SDCardPrivateCacheDir(List<JSONObject> data, String fileName, Context context) {
        if (data == null || data.isEmpty() || context == null) {
            return "";
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return "";
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            for (JSONObject obj : data) {
                out.write((String.valueOf(obj) + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            AILog.e("FileUtils", "save " + fileName + " failed: " + e.getMessage());
            return "";
        }
    }
}
