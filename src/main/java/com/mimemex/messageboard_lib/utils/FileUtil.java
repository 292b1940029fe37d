package com.mimemex.messageboard_lib.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具：缓存文件路径、临时文件、删除目录
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Path of the cache file named fileName under basePath.
     */
    public static String getCacheFilePath(String basePath, String fileName) {
        return basePath + File.separator + fileName;
    }

    /**
     * True when the cache file exists and is not empty.
     */
    public static boolean isCacheFileExist(String basePath, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }
        File file = new File(getCacheFilePath(basePath, fileName));
        return file.isFile() && file.length() > 0;
    }

    /**
     * Creates (or reuses) basePath/fileName.tmp; null when it cannot be made.
     */
    public static File getTempFile(String basePath, String fileName) {
        File dir = new File(basePath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName + ".tmp");
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            MsgBoardLogUtils.e("FileUtil", "create temp file failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteAll(File file) {
        if (file == null || !file.exists()) {
            return false;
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
