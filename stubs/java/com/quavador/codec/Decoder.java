// Stand-in for the speech SDK's native opus/sbc decoder (.so): no native library on a JVM, so it
// decodes nothing (feed returns null).
package com.quavador.codec;

public class Decoder {
    public final int type;

    public Decoder(int type) {
        this.type = type;
    }

    public byte[] feed(byte[] data) {
        return null;
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }
}
