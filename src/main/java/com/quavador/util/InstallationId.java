/*
 * Gives one identifier per app installation, stored in a file under the app's files directory. The
 * first call writes a random id if the file is absent, reads it back and caches it in a static
 * field. Later calls return the cached value. The method is synchronized, so concurrent first
 * calls in one process create and read the file once.
 */
package com.quavador.util;

import android.content.Context;

import com.quavador.util2.UuidUtils;
import com.quavador.dui.manager.AIJavaException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class InstallationId {

    public static String cachedId;
    public static final String FILE_NAME = "INSTALLATION";

    public synchronized static String getInstallationId(Context context) {
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), FILE_NAME);
            try {
                // The file is written only when absent, so the id lasts across process restarts.
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                cachedId = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    /**
     * An IOException while opening or writing is printed rather than thrown; only close() can
     * throw to the caller.
     */
    public static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(installation);
            // Written with the default charset, and readInstallationFile decodes it with the
            // default charset too.
            out.write(UuidUtils.randomId().getBytes());
        } catch (IOException e) {
            AIJavaException.printException(e);
        } finally {
            if (out != null) {
                out.close();
            }
        }

    }

    /**
     * Reads the whole file as one string. If reading fails, it prints the error and returns "",
     * which getInstallationId then caches.
     */
    public static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(installation, "r");
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            String installationId = new String(bytes);
            return installationId;
        } catch (IOException e) {
            AIJavaException.printException(e);
        } finally {
            if (f != null) {
                f.close();
            }
        }
        return "";
    }
}
