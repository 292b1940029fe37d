/*
 * Unpacks a zip stream into a folder, creating that folder and any missing parent folders of
 * entries, and refuses entries whose resolved path lands outside it.
 */
package com.mimemex.shoprnmanager.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a downloaded RN package.
 */
public class ZipUtils {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Extracts every entry of the zip stream under folderPath (which should end with "/").
     */
    public static void upZipFile(InputStream inputStream, String folderPath) throws IOException {
        File root = new File(folderPath);
        if (!root.exists() && !root.mkdirs()) {
            throw new IOException("can not create " + folderPath);
        }
        ZipInputStream zis = new ZipInputStream(inputStream);
        ZipEntry entry;
        byte[] buffer = new byte[BUFFER_SIZE];
        while ((entry = zis.getNextEntry()) != null) {
            File target = new File(root, entry.getName());
            String rootCanonical = root.getCanonicalPath();
            String targetCanonical = target.getCanonicalPath();
            // Canonical paths resolve "..", so an entry named "../x" or "a/../../x" fails and
            // stops the whole extraction with an IOException, while files written before it stay
            // on disk. The separator suffix keeps a sibling folder such as "/data/pkg2" from
            // passing as inside "/data/pkg".
            if (!targetCanonical.equals(rootCanonical)
                    && !targetCanonical.startsWith(rootCanonical + File.separator)) {
                throw new IOException("entry outside target folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
            } else {
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file at the target path is overwritten, and each entry's output
                // stream is closed before the next entry starts.
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = zis.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            zis.closeEntry();
        }
    }
}
