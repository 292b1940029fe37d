/*
 * Turns an opus stream into bus events. Each packet is cached, forwarded as raw opus while speech
 * is active, and decoded to PCM that the base class publishes with a volume level. When speech
 * starts, the cached audio is replayed so listeners get what arrived before detection, and when
 * speech ends an empty opus payload follows. start, stop and release pass straight through to the
 * decoder.
 */
package com.quavador.decode;

import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils2;

import org.json.JSONObject;

public class OpusProxy extends PcmProxyBase {


    public DecoderProxy decoder;

    public AudioCache audioCache;

    public OpusProxy() {
        super();
        decoder = new DecoderProxy(DecoderProxy.MODE_ONE);
        audioCache = new AudioCache(AudioCache.CodecType.OPUS);
    }

    @Override
    public void onAudio(BusClient busClient, byte[] buf) {
        if (buf == null || buf.length == 0) {
            return;
        }
        // Caching happens before the vadActive check, so packets received before speech start can
        // be replayed by onVadBegin.
        audioCache.cache(buf);
        if (vadActive) {
            AudioPcmEvents.publishRecorderOpus(busClient, buf);
        }
        // debug log
        StringUtils2.appendIntAndLog(new StringBuilder("feed opus = "), buf.length, TAG);
        byte[] result = decoder.syncFeed(buf);
        BusLogger.debug(TAG, "opus to pcm = " + (result == null ? "null" : result.length));
        if (result != null) {
            feedPcm(busClient, result);
        }
    }

    /**
     * Clears only the speech flags. The cache and the decoder keep their state.
     */
    @Override
    public void reset() {
        vadActive = false;
        oneshot = false;
    }

    @Override
    public void onVadBegin(BusClient busClient, JSONObject soundData) {
        super.onVadBegin(busClient, soundData);
        // The base class has just read oneshot from needOneshot. When set, the whole cache is
        // sent; otherwise only the part getVad returns. The flag is then cleared so it covers one
        // segment only.
        if (oneshot) {
            byte[] allData = audioCache.getAll();
            BusLogger.debug(TAG, "oneshot, feed cache audio = " + allData.length);
            AudioPcmEvents.publishRecorderOpus(busClient, allData);
            oneshot = false;
        } else {
            byte[] vadData = audioCache.getVad();
            BusLogger.debug(TAG, "vad, feed cache audio = " + vadData.length);
            AudioPcmEvents.publishRecorderOpus(busClient, vadData);
        }
    }

    @Override
    public void onVadEnd(BusClient busClient) {
        super.onVadEnd(busClient);
        // A zero-length payload is published after the segment's last packet.
        AudioPcmEvents.publishRecorderOpus(busClient, "".getBytes());
    }

    @Override
    public void release() {
        decoder.release();
    }

    @Override
    public void start() {
        decoder.start();
    }

    @Override
    public void stop() {
        decoder.stop();
    }
}
