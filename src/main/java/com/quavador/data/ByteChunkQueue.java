package com.quavador.data;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A bounded queue of audio chunks: when the total passes maxBytes the oldest chunks are dropped.
 */
public class ByteChunkQueue {
    private final int maxBytes;
    private final LinkedList<byte[]> chunks = new LinkedList<>();
    private int size;

    public ByteChunkQueue(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    /** Queues a chunk; false when there is nothing to queue. */
    public synchronized boolean offer(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        chunks.add(data);
        size += data.length;
        while (size > maxBytes && chunks.size() > 1) {
            size -= chunks.removeFirst().length;
        }
        return true;
    }

    /** Hands out every queued chunk, oldest first, and empties the queue. */
    public synchronized List<byte[]> drain() {
        List<byte[]> out = new ArrayList<>(chunks);
        clear();
        return out;
    }

    public synchronized void clear() {
        chunks.clear();
        size = 0;
    }
}
