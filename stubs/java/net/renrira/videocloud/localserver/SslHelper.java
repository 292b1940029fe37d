// Stand-in for the video cloud LocalServer SDK: where its SSL plugin lives and whether the CPU is x86.
package net.renrira.videocloud.localserver;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class SslHelper {
    public static boolean isX86() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0) {
            return abis[0].startsWith("x86");
        }
        String arch = System.getProperty("os.arch", "");
        return arch.contains("86") || arch.contains("amd64");
    }

    public static String getPluginDir(Context context) {
        File dir = new File(context.getFilesDir(), "localserver_ssl");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
