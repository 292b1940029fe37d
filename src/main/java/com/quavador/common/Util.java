package com.quavador.common;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.config.SdkGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the lite engines' resources. */
public final class Util {
    private Util() {
    }

    /** The directory the engine resources live in: the configured one, else files/duilite/res. */
    public static String getResourceDir(Context context) {
        if (!TextUtils.isEmpty(SdkGlobals.resourceDir)) {
            return SdkGlobals.resourceDir;
        }
        return new File(context.getFilesDir(), "duilite/res").getAbsolutePath();
    }

    /** Copies an asset resource into the resource directory; 0 on success, -1 on failure. */
    public static int copyResource(Context context, String resource) {
        if (context == null || TextUtils.isEmpty(resource)) {
            return -1;
        }
        File dir = new File(getResourceDir(context));
        if (!dir.exists() && !dir.mkdirs()) {
            return -1;
        }
        File out = new File(dir, resource);
        try (InputStream in = context.getAssets().open(resource);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return 0;
        } catch (Exception e) {
            Log.e("Util", "copy resource " + resource + " failed: " + e);
            out.delete();
            return -1;
        }
    }
}
