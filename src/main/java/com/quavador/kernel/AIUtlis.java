/*
 * Exposes native archive and binary-diff routines from the aimisc library through static helpers.
 * The static initializer tries once to load the library and records success in a shared flag. Each
 * do-method checks that flag, returning -1 without touching native code when loading failed, and
 * otherwise returns the native result unchanged.
 */
package com.quavador.kernel;

import com.mimemex.vlog.Vlog;

public class AIUtlis {

    public static final String TAG = "AIUtlis";
    public static boolean isSoLoaded = false;
    static {
        try{
            Vlog.d(TAG,"before load aimisc library");
            // Load failure is caught rather than rethrown, so the class still initializes and
            // callers get -1 instead of an error.
            System.loadLibrary("aimisc");
            isSoLoaded = true;
            Vlog.d(TAG,"after load aimisc library");
        }catch(Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            Vlog.e(TAG,"Please check useful libaimisc.so, and put it in your libs dir!");
        }
    }

    public static native int unzip(String zipPath, String dstDir);
    public static native int zip(String srcDir, String zipPath);
    /**
     * Argument order differs between these two: diff takes (old, new, patch), patch takes (old,
     * patch, new).
     */
    public static native int diff(String oldpath, String newpath, String patchpath);
    public static native int patch(String oldpath, String patchpath, String newpath);

    public static  int doDiff(String oldPath, String newPath, String patchPath) {
        int ret = 0;
        if (isSoLoaded) {
            ret = diff(oldPath,newPath,patchPath);
        }else{
            Vlog.e(TAG,"isSoLoaded failed...");
            ret = -1;
        }
        return ret;
    }

    public static  int doPatch(String oldPath, String patchPath, String newPath) {
        int ret = 0;
        if (isSoLoaded) {
            ret = patch(oldPath,patchPath,newPath);
        }else{
            Vlog.e(TAG,"isSoLoaded failed...");
            ret = -1;
        }
        return ret;
    }

    public static  int doUnzip(String zipPath, String dstDir) {
        int ret = 0;
        if (isSoLoaded) {
            ret = unzip(zipPath,dstDir);
        }else{
            Vlog.e(TAG,"isSoLoaded failed...");
            ret = -1;
        }
        return ret;
    }


}
