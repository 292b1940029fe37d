/*
 * Stand-in for the SDK's native mp3 decoder (its .so library does not load on a JVM): nothing is
 * decoded, processDecode always returns 0 samples.
 */
package com.quavador.lite.tts;

public class MP3Decoder {
    public int initDecoder() {
        return 0;
    }

    public int processDecode(byte[] input, int inputLen, short[] pcm, short[] outLen) {
        return 0;
    }

    public void release() {
    }
}
