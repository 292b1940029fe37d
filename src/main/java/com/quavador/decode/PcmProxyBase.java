/*
 * Base class for the codec proxies. It publishes decoded PCM to the bus and, when enabled, a
 * volume level computed from a subsample of each buffer. It also holds the speech state subclasses
 * read: onVadBegin sets vadActive and oneshot from the sound data, and onVadEnd clears them. The
 * other lifecycle methods are empty hooks for subclasses.
 */
package com.quavador.decode;

import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus.RecorderEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils2;

import java.util.Arrays;

import org.json.JSONObject;

public class PcmProxyBase {

    public final String TAG = "PcmExProxy";

    public BusClient busClient;

    public boolean vadActive;

    /**
     * 送入类型，决定音量计算的采样步长：0→1，1→2，2→4，3→6
     */
    public int feedType = 0;

    public short[] pcmBuffer;

    public boolean enabled = true;// 是否计算音量

    public boolean oneshot = false;

    public PcmProxyBase() {
        vadActive = false;
    }

    public void start() {

    }

    public void stop() {

    }

    public void setFeedType(int type) {
        feedType = type;
    }

    /**
     * 进行音量计算，发布音频到总线
     */
    public void feedPcm(BusClient client, byte[] buf) {
        // busClient keeps the first client seen, but publishing always uses the client passed in.
        if (busClient == null) {
            busClient = client;
        }
        BusLogger.verbose(TAG, "feedPcm, length: " + buf.length + "; type: " + feedType);
        dispatchPcm(client, buf);
    }

    /**
     * 是否计算音量
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void dispatchPcm(BusClient client, byte[] buf) {
        AudioPcmEvents.publishRecorderPcm(client, buf);
        // A feedType outside 0 to 3 still publishes the PCM but sends no volume.
        switch (feedType) {
            case 1:
                sendPcm(client, buf, 2);
                break;
            case 2:
                sendPcm(client, buf, 4);
                break;
            case 3:
                sendPcm(client, buf, 6);
                break;
            case 0:
                sendPcm(client, buf, 1);
                break;
        }
    }

    /**
     * 音量计算
     */
    public void sendPcm(BusClient client, byte[] buf, int skip) {
        // 音量播报
        if (this.enabled) {
            RecorderEvents.publishRecorderVolume(client, computeVolume(buf, skip));
        }
    }

    /**
     * 计算当前音量
     *
     * @param skip 采样步长
     */
    private int computeVolume(byte[] buf, int skip) {
        int volume = 0;
        try {
            if (pcmBuffer == null || pcmBuffer.length != buf.length) {
                pcmBuffer = new short[buf.length / skip];
            }
            // Reads little-endian 16-bit samples, taking one every skip samples. An odd-length
            // buffer pushes buf[i + 1] out of range, and the catch turns that into volume 0.
            for (int i = 0; i < buf.length; i += skip * 2) {
                pcmBuffer[i / skip / 2] = (short) (buf[i] & 0xff | buf[i + 1] << 8);
            }
            Arrays.sort(pcmBuffer);
            // After sorting, pcmBuffer[0] is the most negative sample. Its square is put in
            // decibels against 0x40000000 (32768 squared) and then scaled linearly. For example,
            // -16384 gives about -6.02 dB, and 73.98 * 120 / 90 rounds to 99; -32768 gives 0 dB
            // and 107.
            double vol = 10 * Math.log10((double) pcmBuffer[0] * pcmBuffer[0] / 0x40000000);
            vol = (vol + 80) * 120 / 90;
            volume = (int) Math.round(vol);
        } catch (Exception e) {
            // 计算失败时音量按 0 处理
        }
        // A silent buffer gives log10(0), which is negative infinity, and anything below -80 dB
        // ends up non-positive. Both cases report 0.
        return volume > 0 ? volume : 0;
    }

    public void release() {

    }

    public void reset() {

    }

    public void onAudio(BusClient busClient, byte[] buf) {

    }

    public void onVadBegin(BusClient busClient, JSONObject soundData) {
        vadActive = true;
        BusLogger.debug(TAG, "vadBegin = " + soundData.toString());
        // If needOneshot is absent, oneshot is false.
        oneshot = soundData.optBoolean("needOneshot");
        StringUtils2.appendBooleanAndLog(new StringBuilder("mIsOneshot = "), oneshot, TAG);
    }

    public void onVadEnd(BusClient busClient) {
        vadActive = false;
        oneshot = false;
    }
}
