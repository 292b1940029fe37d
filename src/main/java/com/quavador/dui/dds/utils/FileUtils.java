package com.quavador.dui.dds.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers of the bootloader: recursive delete and writing a small text file.
 */
public class FileUtils {

    /**
     * Deletes the file, or the directory with everything in it; true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deletefile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * Writes the text (UTF-8) to path, replacing the file and making its directory.
     */
    public static void writeFile(String content, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            os.write((content == null ? "" : content).getBytes("UTF-8"));
        }
    }
}
