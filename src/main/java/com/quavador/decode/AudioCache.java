package com.quavador.decode;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

/**
 * Keeps the latest encoded recorder audio so that a VAD begin can replay it: getAll gives the
 * whole cache (oneshot), getVad the most recent part.
 */
public class AudioCache {
    public enum CodecType {
        OPUS, SBC
    }

    private static final int MAX_CHUNKS = 200;
    private static final int VAD_CHUNKS = 20;
    public final CodecType codecType;
    private final LinkedList<byte[]> chunks = new LinkedList<>();

    public AudioCache(CodecType codecType) {
        this.codecType = codecType;
    }

    public synchronized void cache(byte[] data) {
        chunks.add(data);
        if (chunks.size() > MAX_CHUNKS) {
            chunks.removeFirst();
        }
    }

    public synchronized byte[] getAll() {
        return join(chunks.size());
    }

    public synchronized byte[] getVad() {
        return join(Math.min(VAD_CHUNKS, chunks.size()));
    }

    private byte[] join(int lastN) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int skip = chunks.size() - lastN;
        int i = 0;
        for (byte[] chunk : chunks) {
            if (i++ >= skip) {
                out.write(chunk, 0, chunk.length);
            }
        }
        return out.toByteArray();
    }
}
