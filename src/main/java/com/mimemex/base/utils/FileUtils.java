package com.mimemex.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象文件存取: objects are Java-serialized into files under the app's files directory.
 */
public class FileUtils {

    /**
     * Writes obj (Serializable, or null) to the named file. Returns false when writing fails.
     */
    public static boolean saveObject(Context context, String fileName, Object obj) {
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)))) {
            oos.writeObject(obj);
            oos.flush();
            return true;
        } catch (Exception e) {
            VAppLog.e("FileUtils", "saveObject " + fileName + " error, " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the object saved under fileName; null when the file is missing or cannot be read.
     */
    public static Object getObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))) {
            return ois.readObject();
        } catch (Exception e) {
            VAppLog.e("FileUtils", "getObject " + fileName + " error, " + e.getMessage());
            return null;
        }
    }
}
