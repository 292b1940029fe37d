/*
 * Passes each chunk of synthesized audio from the TTS engine to the owning node's player, with
 * ttsId passed through StringUtils2.orDefault using an empty fallback. Chunks that arrive while
 * the node has no player are dropped.
 */
package com.quavador.tts;

import com.quavador.ttscore.TtsCore;
import com.quavador.util.StringUtils2;

/**
 * {@link TtsCore.TtsCoreCallback} implementation: forwards TTS callback to {@link TtsPlayer}.
 */
public class AudioCallback implements TtsCore.TtsCoreCallback {
    public final TtsNode node;

    public AudioCallback(TtsNode node) {
        this.node = node;
    }

    @Override
    public void onAudioData(int callbackType,
                            byte[] data,
                            String ttsId,
                            String text,
                            boolean isFilter) {
        // The player is looked up again on each call, so one created later by the node's init is
        // picked up.
        if (TtsNode.getTtsController(node) != null) {
            TtsNode.getTtsController(node)
                    .onTtsCallback(callbackType, data, StringUtils2.orDefault(ttsId, ""), text, isFilter);
        }
    }
}
