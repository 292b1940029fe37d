package com.quavador.chunk;

import com.mimemex.vlog.Vlog;

/**
 * Base of the audio codecs over a native library: the subclass loads its library (setting
 * libraryLoaded) and keeps the native codec handle in nativeHandle.
 */
public abstract class BaseCodec {
    protected static boolean libraryLoaded;
    protected long nativeHandle;

    /** True when the library is loaded and a codec was created; logs why not otherwise. */
    protected boolean checkReady(String op) {
        if (!libraryLoaded) {
            Vlog.e("BaseCodec", op + ": codec library not loaded");
            return false;
        }
        if (nativeHandle == 0) {
            Vlog.e("BaseCodec", op + ": codec not created");
            return false;
        }
        return true;
    }

    /** Decodes iptSize bytes of input into output; returns the output size, or -1. */
    public abstract int decode(byte[] input, int iptSize, byte[] output);
}
