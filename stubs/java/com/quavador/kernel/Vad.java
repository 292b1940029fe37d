// Stand-in for the speech SDK's native VAD kernel (libvad.so, JNI): the library does not load on a JVM, so no kernel is ever created.
package com.quavador.kernel;

public class Vad {
    public static boolean isSoLoaded() {
        return false;
    }

    public static long vad_new(String config) {
        return 0L;
    }

    public static int vad_start(long handle, String params) {
        return -1;
    }

    public static int vad_feed(long handle, byte[] data, int size) {
        return -1;
    }

    public static int vad_stop(long handle) {
        return -1;
    }

    public static int vad_delete(long handle) {
        return -1;
    }
}
