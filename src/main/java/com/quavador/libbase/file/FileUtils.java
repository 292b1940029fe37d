/*
 * Wraps java.io.File calls for checking, creating, deleting, listing, moving and hashing files and
 * folders. Null paths and failures become false, an empty list or "" rather than exceptions.
 * createOrExistsFile builds on createOrExistsDir, deleteFile hands folders to the recursive
 * deleteDir, and moveFile removes its target before renaming the source onto it.
 */
package com.quavador.libbase.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * File and folder helpers; each answers whether it succeeded.
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isDir(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean createOrExistsDir(String path) {
        return path != null && createOrExistsDir(new File(path));
    }

    public static boolean createOrExistsDir(File dir) {
        // An existing path passes only if it is a folder; a missing one is created together with
        // any missing parents.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsFile(String path) {
        return path != null && createOrExistsFile(new File(path));
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing folder with that name counts as a failure, not a success.
            return file.isFile();
        }
        // A bare relative name such as "a.txt" has no parent File, so createOrExistsDir(null)
        // answers false and the file is not created.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file if present and creates it empty. */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) {
            return false;
        }
        // If the old file can't be deleted it stays in place and false is returned.
        if (file.exists() && !file.delete()) {
            return false;
        }
        return createOrExistsFile(file);
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** A missing file counts as deleted. */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return !file.exists() || file.delete();
    }

    public static boolean deleteDir(String path) {
        return path != null && deleteDir(new File(path));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            // A missing folder counts as deleted, as deleteFile treats a missing file.
            return true;
        }
        // listFiles gives null on an I/O error; the folder is then deleted only if it is already
        // empty.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Stops at the first child that won't go, so the children before it are already
                // deleted and the rest remain.
                if (!(child.isDirectory() ? deleteDir(child) : child.delete())) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /** The files directly in dir (not recursive); empty when dir is not a folder. */
    public static List<File> listFilesInDir(String path) {
        List<File> list = new ArrayList<>();
        // listFiles gives null for a missing path or a plain file, which leaves the list empty.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                list.add(f);
            }
        }
        return list;
    }

    public static boolean moveFile(String src, String dest) {
        if (src == null || dest == null) {
            return false;
        }
        File from = new File(src);
        File to = new File(dest);
        if (!from.isFile() || !createOrExistsDir(to.getParentFile())) {
            return false;
        }
        // The existing target is deleted first, so if renameTo then fails, the target is gone and
        // the source stays where it was.
        if (to.exists() && !to.delete()) {
            return false;
        }
        // renameTo gives false when the move cannot be done, for example across file systems on
        // some platforms.
        return from.renameTo(to);
    }

    /** Upper-case hex MD5 of the file, or "" when it can't be read. */
    public static String getFileMD5ToString(String path) {
        if (path == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // read gives -1 at end of stream, so the > 0 test ends the loop there.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // "%02X" gives two upper-case hex digits per byte, so the 16-byte digest becomes
                // 32 chars.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
