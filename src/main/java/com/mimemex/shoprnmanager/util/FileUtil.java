package com.mimemex.shoprnmanager.util;

import java.io.File;

/**
 * File helpers of the RN package manager.
 */
public class FileUtil {

    /**
     * Deletes the file or the whole directory tree on a background thread.
     */
    public static void deleteAllAsync(final File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Thread thread = new Thread(() -> deleteAll(file), "ShopRN-delete");
        thread.start();
    }

    /**
     * Deletes the file or the whole directory tree; returns whether it is gone.
     */
    public static boolean deleteAll(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
        }
        return file.delete();
    }
}
