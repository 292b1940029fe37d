/*
 * Holds two FIFO queues of byte chunks, each with a byte cap, plus flags that track oneshot
 * progress. addToCache and addToOneshot evict the oldest chunk when the stored bytes have reached
 * the cap, and then append. getCacheBlocks and getOneshotBlocks return list copies.
 * mergeCacheBlocks passes the cache copy and blockSize to ByteChunks.tailBytes. clearCache and
 * clearOneshotQueue each empty one queue and reset their own subset of flags.
 */
package com.quavador.vad;

import com.quavador.util2.ByteChunks;
import com.quavador.bus3.BusLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class OneshotAudioBuffer {
    public Queue<byte[]> oneshotQueue = new LinkedList<>();
    /**
     * The cap is checked before appending and only one chunk is evicted, so the total can pass it.
     * For example, 63000 stored bytes plus a 2000-byte chunk gives 65000 with no eviction; the
     * next add removes the head and then appends.
     */
    public static final int MAX_ONESHOT_QUEUE_BYTES = 64000;
    /**
     * Cap for the cache list. It is a public field, so unlike the oneshot cap it can be changed at
     * run time.
     */
    public int maxCacheBytes = 80000;
    public boolean speaking = false;
    public boolean cacheFull = false;
    public LinkedList<byte[]> cache = new LinkedList<>();
    public boolean enabled = true;
    public int blockSize = 0;
    public static final String TAG = "if";
    public boolean oneshotActive = false;
    public boolean ready = true;

    public OneshotAudioBuffer() {
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public int getCacheBytes() {
        int size = 0;
        for (byte[] cacheBlock : cache) {
            size += cacheBlock.length;
        }
        return size;
    }

    public byte[] mergeCacheBlocks() {
        List<byte[]> cacheBlocks = getCacheBlocks();
        // blockSize stays 0 until setBlockSize is called.
        return ByteChunks.tailBytes(cacheBlocks, blockSize);
    }

    public void setCacheFull(boolean cacheFull) {
        this.cacheFull = cacheFull;
    }

    public int getOneshotBytes() {
        int size = 0;
        for (byte[] cacheBlock : oneshotQueue) {
            size += cacheBlock.length;
        }
        return size;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isOneshotActive() {
        return oneshotActive;
    }

    public boolean isCacheFull() {
        return cacheFull;
    }

    public List<byte[]> getCacheBlocks() {
        // The copy lets callers iterate while adds and evictions continue, but the byte arrays
        // themselves are shared with the cache.
        return new ArrayList<byte[]>(cache);
    }

    public List<byte[]> getOneshotBlocks() {
        return new ArrayList<byte[]>(oneshotQueue);
    }

    /**
     * Replaces the live queue object; the add and eviction rules then apply to the new queue.
     */
    public void setOneshotQueue(Queue<byte[]> oneshotQueue) {
        this.oneshotQueue = oneshotQueue;
    }

    public void setOneshotActive(boolean oneshotActive) {
        this.oneshotActive = oneshotActive;
    }

    /**
     * Returns the live queue, unlike getOneshotBlocks, so changes a caller makes here affect the
     * buffer.
     */
    public Queue<byte[]> getOneshotQueue() {
        return oneshotQueue;
    }

    public boolean addToCache(byte[] buf) {
        // getCacheBytes walks the whole list on every add, so the cost grows with the number of
        // chunks held.
        if (getCacheBytes() >= maxCacheBytes) {
            cache.remove();
        }
        return cache.offer(buf);
    }

    /**
     * The argument is only logged. The oneshot queue and its flags are left untouched, and enabled
     * is turned off here.
     */
    public void clearCache(int mSamplePersec) {
        BusLogger.logFailure(TAG, "clear oneshot queue " + mSamplePersec);
        cache.clear();
        enabled = false;
        ready = true;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean addToOneshot(byte[] buf) {
        if (getOneshotBytes() >= MAX_ONESHOT_QUEUE_BYTES) {
            oneshotQueue.remove();
        }
        return oneshotQueue.offer(buf);
    }

    /**
     * Resets only oneshot-related flags; the cache list, enabled and ready keep their values.
     */
    public void clearOneshotQueue() {
        oneshotQueue.clear();
        oneshotActive = false;
        speaking = false;
        cacheFull = false;
    }

}
