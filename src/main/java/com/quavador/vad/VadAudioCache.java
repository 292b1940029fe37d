/*
 * Holds audio chunks while needCache is set and hands them to the Feeder once needFeed is set.
 * Each feedAudio call may queue the chunk first, then always runs sendCache. When needFeed is set,
 * sendCache drains the queue and passes the chunks on in order. handleSignalError chooses between
 * those modes: SPEECH_TRUNCATED stops caching and starts feeding, and any other error resets
 * everything. vadCacheLength is a separate counter that is only increased, read and reset.
 */
package com.quavador.vad;

import android.text.TextUtils;

import com.quavador.constants.ConstantsHelper;
import com.quavador.data.ByteChunkQueue;
import com.quavador.bus3.BusLogger;

import java.util.List;

import org.json.JSONObject;

public class VadAudioCache {

    public static final String TAG = ConstantsHelper.tag("VadSignalError");
    public ByteChunkQueue cache = new ByteChunkQueue(32000);
    public boolean needCache;
    public boolean needFeed;
    /**
     * Written only by setPolicy and clearCache; this class never reads it.
     */
    public String policy ="";
    public long vadCacheLength = 0;
    public Feeder feeder;

    public VadAudioCache(Feeder feeder) {
        this.feeder = feeder;
    }

    // 定义一个接口，作用是feed数据给外部使用
    interface Feeder {
        void feed(byte[] chunk);
    }

    /**
     * Runs on every feedAudio call. Once needFeed is true, a chunk that was just queued is
     * delivered within the same call.
     */
    private void sendCache() {
        BusLogger.verboseObjs(TAG, "sendCache", "mNeedFeed", needFeed);
        if (needFeed) {
            List<byte[]> cache = this.cache.drain();
            BusLogger.verboseObjs(TAG, "sendCache", "byteCache size", cache.size());
            if(cache.size() > 0) {
                for (byte[] chunk : cache) {
                    // With a null feeder the chunks are still taken from the queue but go nowhere.
                    if (feeder != null) {
                        feeder.feed(chunk);
                    }
                }
            }
        }
    }

    /**
     * The return value says whether the chunk was queued, not whether it was delivered to the
     * feeder.
     */
    public boolean feedAudio(byte[] chunk) {
        boolean ret = false;
        if (needCache) {
            // 音频写入缓存
            cache.offer(chunk);
            ret = true;
        }
        sendCache();
        return ret;
    }

    public void setNeedFeed(boolean needFeed) {
        BusLogger.debugObjs(TAG, "updateNeedCache", "mNeedFeed", this.needFeed, "needFeed", needFeed);
        this.needFeed = needFeed;
    }

    public void resetVadCacheLength() {
        BusLogger.debugObjs(TAG, "resetVadCacheLength", "mVadCacheLength", vadCacheLength);
        vadCacheLength = 0;
    }

    public long getVadCacheLength() {
        return vadCacheLength;
    }

    /**
     * 接收sys.vad_signal_error事件。
     * error=SPEECH_TRUNCATED: 停止缓存，设置needFeed为true
     * 其他error: clearCache()
     */
    public void handleSignalError(JSONObject obj) {
        BusLogger.debug(TAG, "sys.vad_signal_error = " + obj.toString());
        String error = obj.optString("error");
        // A missing error key yields an empty string from optString, which takes the clearCache
        // branch.
        if (TextUtils.equals("SPEECH_TRUNCATED", error)) {
            needFeed = true;
            needCache = false;
        } else {
            clearCache();
        }
    }

    public void clearCache() {
        BusLogger.debug(TAG, "clearCache");
        // Both flags go false, so later feedAudio calls neither queue nor send until the flags are
        // set again.
        needCache = false;
        needFeed = false;
        policy="";
        cache.clear();
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setNeedCache(boolean needCache) {
        BusLogger.debugObjs(TAG, "updateNeedCache", "mNeedCache", this.needCache, "needCache", needCache);
        this.needCache = needCache;
    }

    public void incrementVadCacheLength(long incrementLength) {
        BusLogger.verboseObjs(TAG, "incrementVadCacheLength", vadCacheLength,incrementLength);
        // A plain long sum; nothing here limits or validates the increment.
        vadCacheLength += incrementLength;
    }
}
