/*
 * Wraps a native decoder from the sbc library behind the BaseCodec decode interface. The static
 * block records in libraryLoaded whether the library loaded. createDecoder then stores a native
 * handle in nativeHandle, decode feeds input buffers through that handle, and releaseDecoder frees
 * it and sets it back to zero. So createDecoder must run before decode, and releaseDecoder ends
 * use of the handle.
 */
package com.quavador.kernel;

import com.quavador.chunk.BaseCodec;
import com.quavador.util.StringUtils2;
import com.mimemex.vlog.Vlog;

import java.util.Arrays;

public class Sbc extends BaseCodec {
    static {
        // UnsatisfiedLinkError is an Error, not an Exception, so it is caught explicitly;
        // otherwise a missing library would fail class initialization instead of leaving
        // libraryLoaded false.
        try {
            Vlog.d("Sbc", "before load sbc library");
            System.loadLibrary("sbc");
            Vlog.d("Sbc", "after load sbc library");
            libraryLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            Vlog.e("Sbc", "load sbc library error!");
            libraryLoaded = false;
        }
    }

    @Override
    public int decode(byte[] input, int iptSize, byte[] output) {
        if (!checkReady("dec")) {
            return -1;
        }
        Vlog.d("Opus",
                StringUtils2.builder("dec input.size = ").append(input.length).append(", iptSize = ").append(iptSize)
                        .toString());
        int outSize;
        // Only pass the valid part of the buffer to the native decoder
        if (input.length > iptSize) {
            // For example, a 120-byte buffer with iptSize 57 becomes a 57-byte copy; a buffer no
            // longer than iptSize is passed whole.
            byte[] real_input = Arrays.copyOf(input, iptSize);
            outSize = sbc_decode_dec2(this.nativeHandle, real_input, output);
        } else {
            outSize = sbc_decode_dec2(this.nativeHandle, input, output);
        }
        Vlog.d("Opus", "outSize = " + outSize);
        return outSize;
    }

    public long createDecoder() {
        // A return value of 0 means no decoder was created.
        long result = 0;
        if (!libraryLoaded) {
            Vlog.e("Opus", "load sbc library error! init -> return!");
            return result;

        } else {
            Vlog.d("Opus", "init ...");
            // The same handle is stored in the field and returned to the caller.
            nativeHandle = result = sbc_decode_new2(
                    "{\"msbc\":1}");
            Vlog.d("Opus", StringUtils2.builder("init result = ").append(nativeHandle).toString());
            return result;
        }
    }

    public void releaseDecoder() {
        if (!checkReady("release")) {
            return;

        } else {
            Vlog.d("Opus", "release");
            sbc_decode_del2(nativeHandle);
            // Zeroing marks the handle as freed, matching the 0 that createDecoder returns on
            // failure.
            nativeHandle = 0;
            return;
        }
    }

    static public native long sbc_decode_new2(String config);

    /**
     * The returned size is passed back unchanged by decode.
     */
    static public native int sbc_decode_dec2(long handle, byte[] input, byte[] output);

    static public native int sbc_decode_del2(long handle);

    static public native long sbc_encode_new2(String config);

    static public native int sbc_encode_enc2(long handle, byte[] input, byte[] output);

    static public native int sbc_encode_del2(long handle);
}
