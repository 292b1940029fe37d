package com.quavador.dui.dds.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads small text files from the assets or the file system, reports free storage, and extracts
 * the built-in resource zips of the assets (each shipped with a "<zip>.md5sum" beside it).
 */
public class AssetsUtil {

    /** Free bytes on the data partition. */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /** The asset's text, or null when it is missing. */
    public static String loadAssetTextAsString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's text, or null when it is missing. */
    public static String loadExternelTextAsString(Context context, String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * True when the asset zip must be extracted again: its md5sum in the assets differs from the
     * copy kept in dataHome, or either is missing. The third argument is not used.
     */
    public static boolean needUnzip(Context context, String zipName, String unused, String dataHome)
            throws IOException {
        String assetMd5 = loadAssetTextAsString(context, zipName + ".md5sum");
        String dataMd5 = loadExternelTextAsString(context, new File(dataHome, zipName + ".md5sum").getPath());
        return assetMd5 == null || dataMd5 == null || !assetMd5.equals(dataMd5);
    }

    /**
     * Extracts the asset zip into targetDir, then stores the asset's md5sum in dataHome, which
     * marks the extraction as done for needUnzip. Without an md5sum in the assets it throws
     * IOException("md5sum file not exist") and extracts nothing.
     */
    public static void extractZipWithMd5File(Context context, String zipName, String targetDir,
                                             int bufferSize, String dataHome) throws IOException {
        String assetMd5 = loadAssetTextAsString(context, zipName + ".md5sum");
        if (assetMd5 == null) {
            throw new IOException("md5sum file not exist");
        }
        File target = new File(targetDir);
        target.mkdirs();
        String targetPath = target.getCanonicalPath() + File.separator;
        byte[] buf = new byte[Math.max(4096, Math.min(bufferSize, 64 * 1024))];
        try (ZipInputStream zin = new ZipInputStream(context.getAssets().open(zipName))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // entries that would land outside targetDir are skipped
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
        File md5 = new File(dataHome, zipName + ".md5sum");
        File md5Dir = md5.getParentFile();
        if (md5Dir != null) {
            md5Dir.mkdirs();
        }
        try (OutputStream os = new FileOutputStream(md5)) {
            os.write(assetMd5.getBytes("UTF-8"));
        }
    }

    /**
     * Copies the asset "name + suffix" into targetDir under the same name; false when the asset is
     * missing or cannot be written.
     */
    public static boolean copyAssetFileToTarget(Context context, File targetDir, String name, String suffix) {
        String fileName = name + suffix;
        targetDir.mkdirs();
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream os = new FileOutputStream(new File(targetDir, fileName))) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
