/*
 * Loads the native library lasa when the class initializes and exposes its single native execute
 * call, which takes a JSON string and user data.
 */
package com.quavador;

public final class lasa {

    public static String TAG = "lasa";

    static {
        try{
            System.loadLibrary("lasa");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the static load; failures are printed and swallowed, so callers get no signal of
     * success.
     */
    public static void reLoad() {
        try{
            System.loadLibrary("lasa");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*execute command through the native library
    */
    public native static String execute(String json, String userdata);
}
