package com.quavador.dui.dds.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads small text files from the assets or the file system, and reports free storage.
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
