/*
 * Copies every fed audio chunk into two bounded queues while cloud oneshot is enabled. One queue
 * is handed out once after each wakeup, and the other after a second round of speech has ended.
 * onWakeupResult raises the wakeup flag and moves the state to WAKEUP. advanceState moves WAKEUP
 * to ONESHOT. Once setSpeechEnded is also called, drainOneshotCache returns the oneshot queue and
 * puts the state back to IDLE. All of this state lives in public fields that are read and written
 * without synchronization.
 */
package com.quavador.vad;

import com.quavador.node.LocalKeysConfig;
import com.quavador.constants.ConstantsHelper;
import com.quavador.data.ByteChunkQueue;
import com.quavador.bus3.BusLogger;
import com.quavador.util.StringUtils2;

import java.util.List;

import org.json.JSONObject;

public class CloudOneshotProcessor {
    public static final String TAG = ConstantsHelper.tag("CloudOneshot");

    /**
     * Both queues are built with the same 32000 argument and receive the same chunks; only the
     * conditions for storing and draining them differ.
     */
    public ByteChunkQueue wakeupCache = new ByteChunkQueue(32000);
    public ByteChunkQueue oneshotCache = new ByteChunkQueue(32000);
    public boolean wakeupTriggered = false;
    public boolean speechEnded = false;
    /**
     * State moves from IDLE to WAKEUP in onWakeupResult, from WAKEUP to ONESHOT in advanceState,
     * and from ONESHOT back to IDLE in drainOneshotCache.
     */
    public int state = STATE_IDLE;

    public static final int STATE_IDLE = 0;
    public static final int STATE_WAKEUP = 1;
    public static final int STATE_ONESHOT = 2;

    public void feed(byte[] buffer) {
        // Each helper decides on its own whether to keep the chunk, so one chunk can end up in
        // neither queue, one, or both.
        cacheWakeupAudio(buffer);
        cacheOneshotAudio(buffer);
    }

    public void onWakeupResult(JSONObject data) {
        String type = StringUtils2.optStringLogged(data, new StringBuilder("onWakeupResult = "), TAG, "type");
        // Any other type, including an empty one, leaves both the state and the wakeup flag as
        // they are.
        if (type.equals("major") || type.equals("quickstart") || type.equals("shadow")) {
            state = STATE_WAKEUP;
            wakeupTriggered = true;
        }
    }

    public List<byte[]> drainWakeupCache() {
        List<byte[]> result = null;
        // Returns null rather than an empty list when the feature is off or no wakeup is pending.
        // Clearing the flag after draining makes a second call before the next wakeup return null.
        boolean enabled = LocalKeysConfig.isCloudOneshotEnabled();
        if (enabled && this.wakeupTriggered) {
            result = wakeupCache.drain();
            this.wakeupTriggered = false;
        }
        return result;
    }

    public List<byte[]> drainOneshotCache() {
        List<byte[]> result = null;
        // Both conditions must hold. Resetting the state and speechEnded afterwards means each
        // round drains at most once, and the next round needs a new wakeup.
        if (state == STATE_ONESHOT && speechEnded) {
            result = oneshotCache.drain();
            state = STATE_IDLE;
            speechEnded = false;
        }
        return result;
    }

    public void advanceState() {
        // Only WAKEUP advances. IDLE and ONESHOT are left unchanged, so calling this twice does
        // not skip a step.
        switch (state) {
            case STATE_WAKEUP:
                state = STATE_ONESHOT;
                break;
        }
        BusLogger.debug(TAG, "");
    }

    public void setSpeechEnded() {
        speechEnded = true;
    }

    private boolean cacheOneshotAudio(byte[] buf) {
        // A chunk is dropped only when the feature is disabled and the state is not ONESHOT. While
        // in ONESHOT, audio is queued even if the config switch reads false.
        if (!isEnabled() && state != STATE_ONESHOT) {
            return false;
        }
        return oneshotCache.offer(buf);
    }

    private boolean cacheWakeupAudio(byte[] buf) {
        // Wakeup audio depends only on the config switch, not on the state, so it is queued even
        // while IDLE.
        if (!isEnabled()) {
            return false;
        }
        return wakeupCache.offer(buf);
    }

    public boolean isEnabled() {
        return LocalKeysConfig.isCloudOneshotEnabled();
    }
}
