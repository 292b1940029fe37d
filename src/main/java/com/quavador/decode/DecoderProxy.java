/*
 * Wraps a codec Decoder so that creating, feeding, starting, stopping and releasing it never
 * throws. Each call is logged through BusLogger, and any exception is logged and swallowed. The
 * constructor's mode picks the decoder: the proxies in this package pass MODE_ONE for opus and
 * MODE_NONE for sbc.
 */
package com.quavador.decode;

import com.quavador.bus3.BusLogger;
import com.quavador.codec.Decoder;

public class DecoderProxy {
    /**
     * Decoder 模式 opus to pcm
     */
    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    /**
     * Decoder 模式 sbc to pcm
     */
    public static final int MODE_NONE = 0;

    public Decoder decoder;

    public int decoderType;

    public static final String TAG = "DecoderProxy";

    public DecoderProxy(int decoderType) {
        this.decoderType = decoderType;
        createDecoder();
    }

    /**
     * If construction fails, decoder stays null. Every later call then fails inside its own try
     * block and is only logged.
     */
    private void createDecoder() {
        try {
            BusLogger.debug(TAG, "createDecoder");
            decoder = new Decoder(decoderType);
            BusLogger.debug(TAG, "createDecoder success");
        } catch (Exception e) {
            BusLogger.logFailure(TAG, "createDecoder error -> " + e.getMessage());
        }
    }

    /**
     * Returns the PCM bytes decoded from this chunk, or null on any failure. That includes a null
     * buf, which throws while the first log message is built. The decoder itself may also return
     * null.
     */
    public byte[] syncFeed(byte[] buf) {
        try {
            BusLogger.debug(TAG, "syncFeed = " + buf.length);
            byte[] result = decoder.feed(buf);
            BusLogger.debug(TAG, "syncFeed result = " + (result == null ? "null" : result.length));
            return result;
        } catch (Exception e) {
            BusLogger.warn(TAG, "syncFeed error -> " + e.getMessage());
            return null;
        }
    }

    public void start() {
        try {
            BusLogger.debug(TAG, "start ...");
            decoder.start();
        } catch (Exception e) {
            BusLogger.warn(TAG, "start error -> " + e.getMessage());
        }
    }

    public void stop() {
        try {
            BusLogger.debug(TAG, "stop ...");
            decoder.stop();
        } catch (Exception e) {
            BusLogger.warn(TAG, "stop error -> " + e.getMessage());
        }
    }

    public void release() {
        try {
            BusLogger.debug(TAG, "release ...");
            decoder.release();
        } catch (Exception e) {
            BusLogger.warn(TAG, "release error -> " + e.getMessage());
        }
    }

}
