// Stand-in for the speech SDK's native ogg / ogg-opus stream encoder (.so): no native codec on a
// JVM, so nothing is encoded (feed gives an empty array, drain an empty list).
package com.quavador.chunk;

import java.util.ArrayList;
import java.util.List;

public class AudioChunker {
    public final int type;

    public AudioChunker(int type) {
        this.type = type;
    }

    public void start() {
    }

    public byte[] feed(byte[] pcm) {
        return new byte[0];
    }

    public List<byte[]> drain() {
        return new ArrayList<>();
    }

    public void stop() {
    }

    public void release() {
    }
}
