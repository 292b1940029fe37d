/*
 * Wraps a native speex library through JNI and offers two independent paths that share only the
 * loaded library. The frame codec path uses the inherited nativeHandle with mode: initCodec
 * creates a decoder or encoder, processFrame converts one buffer into another, and destroyCodec
 * frees it and zeroes the handle. The callback encoder path uses the handle field: initEncoder
 * registers a speex_callback, startEncoder passes a JSON configuration, feedEncoder pushes audio,
 * and stopEncoder then releaseEncoder end it. The static initializer loads the library once per
 * class, but only initCodec checks the result before calling native code.
 */
package com.quavador.kernel;

import com.quavador.engine.NativeEngine;
import com.mimemex.vlog.Vlog;

import org.json.JSONObject;

public class Speex extends NativeEngine {
    public int mode;
    // handle of the callback-based encoder; the frame codec uses the inherited nativeHandle
    public long handle;
    public static final String TAG = "Speex";
    /**
     * Set once by the static initializer and read by initCodec and isLibraryLoaded; false means no
     * native method here can be called.
     */
    public static boolean libraryLoaded;
    public static final int MODE_DECODE = 0;
    public static final int MODE_ENCODE = 1;

    static {
        try {
            Vlog.d(TAG, "before load speex library");
            System.loadLibrary("speex");
            Vlog.d(TAG, "after load speex library");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            libraryLoaded = false;
            e.printStackTrace();
            Vlog.e(TAG, "Please check useful libspeex.so, and put it in your libs dir!");
        }
    }

    public Speex() {
        // Starts in MODE_DECODE, so processFrame and destroyCodec treat a codec as a decoder until
        // initCodec sets another type.
        this.mode = 0;
    }

    /**
     * Callback object given to speex_encode_new or speex_decode_new; both defaults do nothing and
     * return 0, so a subclass must override the method it needs.
     */
    public static class speex_callback {
        public int dec(long context, byte[] data, long len) {
            return 0;
        }

        public int enc(long context, byte[] data, long len) {
            return 0;
        }
    }

    native static public int speex_encode_stop(long c);

    native static public int speex_encode_start(long c, String params);

    native static public long speex_encode_new(Speex.speex_callback cb);

    native static public int speex_encode_feed(long c, byte[] data);

    native static public int speex_encode_delete(long c);

    native static public int speex_decode_stop(long c);

    native static public int speex_decode_start(long c, String params);

    native static public long speex_decode_new(Speex.speex_callback cb);

    native static public int speex_decode_feed(long c, byte[] data);

    native static public int speex_decode_delete(long c);

    /**
     * Returns 0 without touching native code when the library failed to load; otherwise returns
     * the new nativeHandle.
     */
    public long initCodec(int type, String params) {
        if (!libraryLoaded) {
            Vlog.e(TAG, "load libspeex library error! ddsInit -> return!");
            return 0;
        }

        // Mode is stored even for a type other than 0 or 1; nativeHandle then keeps its previous
        // value, which is logged and returned, and processFrame later returns 0 without converting
        // anything.
        this.mode = type;
        switch (this.mode) {
            case MODE_DECODE:
                Vlog.d(TAG, "ddsInit ogg2pcm params = " + params);
                this.nativeHandle = speex_decode_new2(params);
                break;
            case MODE_ENCODE:
                Vlog.d(TAG, "ddsInit pcm2ogg params = " + params);
                this.nativeHandle = speex_encode_new2(params);
                break;
            default:
                break;
        }
        Vlog.d(TAG, "ddsInit result = " + this.nativeHandle);
        return this.nativeHandle;
    }

    /**
     * Returns -1 when checkHandle rejects the handle; otherwise returns the native result. isize
     * is not passed on, so the native call gets the whole in array.
     */
    public int processFrame(byte[] in, int isize, byte[] out) {
        if (!checkHandle("ddsFeed")) {
            return -1;
        }
        int ret = 0;
        switch (this.mode) {
            case MODE_DECODE:
                ret = speex_decode_dec2(this.nativeHandle, in, out);
                break;
            case MODE_ENCODE:
                ret = speex_encode_enc2(this.nativeHandle, in, out);
                break;
            default:
                break;
        }
        return ret;
    }

    public void destroyCodec() {
        if (!checkHandle("ddsDestroy")) {
            return;
        }
        Vlog.d(TAG, "ddsDestroy..., type = " + this.mode);
        switch (this.mode) {
            case MODE_DECODE:
                speex_decode_del2(this.nativeHandle);
                break;
            case MODE_ENCODE:
                speex_encode_del2(this.nativeHandle);
                break;

            default:
                break;
        }
        // Zeroing after the native delete means a later destroyCodec or processFrame is decided by
        // checkHandle on 0 rather than on a freed handle.
        this.nativeHandle = 0L;
    }

    native static public int speex_decode_del2(long c);

    native static public int speex_encode_del2(long c);

    native static public long speex_encode_new2(String params);

    native static public long speex_decode_new2(String params);

    native static public int speex_decode_dec2(long c, byte[] in, byte[] out);

    native static public int speex_encode_enc2(long c, byte[] in, byte[] out);

    public void releaseEncoder() {
        Vlog.d(TAG, "destroy:" + this.handle);
        speex_encode_delete(this.handle);
        Vlog.d(TAG, "destroy finished:" + this.handle);
        // Resets handle to 0, the value it holds before initEncoder runs.
        this.handle = 0L;
    }

    public int stopEncoder() {
        Vlog.d(TAG, "stop:" + this.handle);
        return speex_encode_stop(this.handle);
    }

    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public long initEncoder(final Speex.speex_callback cb) {
        this.handle = speex_encode_new(cb);
        Vlog.d(TAG, "init:" + this.handle);
        return this.handle;
    }

    public int startEncoder(int channel, int samplerate, int bitrate, int complex, int framesize) {
        JSONObject cfg = new JSONObject();

        // A failed put is only printed, so the native call still receives whatever keys were added
        // before the failure.
        try {
            cfg.put("channels", channel);
            cfg.put("samplerate", samplerate);
            cfg.put("bitrate", bitrate);
            cfg.put("complexity", complex);
            cfg.put("framesize", framesize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Vlog.d(TAG, "start:" + this.handle);
        int ret = speex_encode_start(this.handle, cfg.toString());
        // Every negative native code becomes -1 after it is logged; for example, -3 returns -1,
        // while 0 or a positive value is returned unchanged.
        if (ret < 0) {
            Vlog.e(TAG, "start failed! Error code: " + ret);
            return -1;
        } else {
            Vlog.d(TAG, "start ret:" + ret);
            return ret;
        }
    }

    public int feedEncoder(byte[] audio) {
        return speex_encode_feed(this.handle, audio);
    }
}
