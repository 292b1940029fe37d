package com.mimemex.devicelib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写: serializable caches in the app's private files, and whole text streams.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Writes a Serializable object to the private file name; false when it could not be written.
     */
    public static boolean saveObject(Context context, String name, Object object) {
        try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            oos.writeObject(object);
            return true;
        } catch (IOException e) {
            VLog.e(TAG, "saveObject " + name + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * The object saveObject wrote under name; null when there is none or it can't be read.
     */
    public static Object getObject(Context context, String name) {
        File file = context.getFileStreamPath(name);
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(name))) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            VLog.e(TAG, "getObject " + name + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it; "" when it can't be read.
     */
    public static String readString(InputStream in) {
        try (InputStream is = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            VLog.e(TAG, "readString failed: " + e.getMessage());
            return "";
        }
    }
}
