/*
 * Handles sbc audio the same way the opus proxy handles opus. Packets are cached, forwarded as raw
 * sbc while speech is active, decoded by a MODE_NONE DecoderProxy, and passed to the base class as
 * PCM. Speech start replays cached sbc audio and speech end sends an empty sbc payload. reset is
 * the inherited empty hook, so it leaves the speech flags as they are.
 */
package com.quavador.decode;

import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BusClient;

import org.json.JSONObject;

public class SbcProxy extends PcmProxyBase {

    public DecoderProxy decoder;

    public AudioCache audioCache;

    public SbcProxy() {
        super();
        decoder = new DecoderProxy(DecoderProxy.MODE_NONE);
        audioCache = new AudioCache(AudioCache.CodecType.SBC);
    }

    @Override
    public void onAudio(BusClient busClient, byte[] buf) {
        if (buf == null || buf.length == 0) {
            return;
        }
        // Cached before the vadActive check so that onVadBegin can replay audio from before speech
        // was detected.
        audioCache.cache(buf);
        if (vadActive) {
            AudioPcmEvents.publishRecorderSbc(busClient, buf);
        }
        byte[] pcm = decoder.syncFeed(buf);
        if (pcm != null) {
            feedPcm(busClient, pcm);
        }
    }

    @Override
    public void onVadBegin(BusClient busClient, JSONObject soundData) {
        super.onVadBegin(busClient, soundData);
        // oneshot picks the whole cache over the getVad portion and is cleared after one use.
        if (oneshot) {
            byte[] allData = audioCache.getAll();
            BusLogger.debug(TAG, "oneshot, feed cache audio = " + allData.length);
            AudioPcmEvents.publishRecorderSbc(busClient, allData);
            oneshot = false;
        } else {
            byte[] vadData = audioCache.getVad();
            BusLogger.debug(TAG, "vad, feed cache audio = " + vadData.length);
            AudioPcmEvents.publishRecorderSbc(busClient, vadData);
        }
    }

    @Override
    public void onVadEnd(BusClient busClient) {
        super.onVadEnd(busClient);
        // This zero-length payload follows the segment's last sbc packet.
        AudioPcmEvents.publishRecorderSbc(busClient, "".getBytes());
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
