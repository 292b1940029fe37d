/*
 * Applies the outcome of a cloud TTS config sync to the node's proxy, and both callbacks return at
 * once when the node has no proxy. A non-empty result from the kernel-ready path goes straight to
 * syncTtsConfigByKernelReady. Other results, and not found, are applied only while the proxy's
 * sync flag is set; after that, the current product id is saved under /local_keys/sync_config.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.node.LocalKeysStore;
import com.quavador.config2.PlayerConfig;
import com.quavador.bus3.BusLogger;

/**
 * Internal implementation of {@link TtsNode.SyncConfigCallback}.
 */
public class SyncConfigHandler implements TtsNode.SyncConfigCallback {
    public final TtsNode node;

    public SyncConfigHandler(TtsNode node) {
        this.node = node;
    }

    @Override
    public void onCallback(String from, String ttsConfJson) {
        if (!TtsNode.checkProxy(node, "SyncConfigCallback onCallback"))
            return;

        BusLogger.debug(TtsNode.getTag(),
                "SyncConfigCallback ttsConfJson = " + ttsConfJson + ", isConfSyncing = " + TtsNode.getTtsProxy(node).isConfSynced());

        // An empty body from the kernel-ready path falls through to the ordinary branch below.
        if (TextUtils.equals("FROM_KERNEL_READY", from) && !TextUtils.isEmpty(ttsConfJson)) { // sys.kernel.ready
            TtsNode.getTtsProxy(this.node).syncTtsConfigByKernelReady(ttsConfJson);
        } else {
            if (TtsNode.getTtsProxy(this.node).isConfSynced()) {
                TtsNode.getTtsProxy(this.node).syncTtsConfig(ttsConfJson, TtsNode.getStateMachine(this.node).getState(), false);
                String productId = PlayerConfig.getInstance().getValue("PRODUCT_ID");
                // Saving the product id lets authFinish in TtsNode skip another sync while that id
                // stays the same.
                LocalKeysStore.getInstance().saveValue("/local_keys/sync_config", productId, true);
            } else {
                BusLogger.warn(TtsNode.getTag(), "throw tts proxy sync conf with ttsConfSyncing false");
            }
        }
    }

    @Override
    public void onNotFound() {
        if (!TtsNode.checkProxy(node, "SyncConfigCallback onNotFound"))
            return;

        BusLogger.debug(TtsNode.getTag(),
                "SyncConfigCallback onNotFound, isConfSyncing = " + TtsNode.getTtsProxy(node).isConfSynced());

        if (TtsNode.getTtsProxy(node).isConfSynced()) {
            // Not found is applied as an empty config with the last flag set to true, where a
            // received body passes false.
            TtsNode.getTtsProxy(this.node).syncTtsConfig("", TtsNode.getStateMachine(this.node).getState(), true);
            String productId = PlayerConfig.getInstance().getValue("PRODUCT_ID");
            LocalKeysStore.getInstance().saveValue("/local_keys/sync_config", productId, true);
        } else {
            BusLogger.warn(TtsNode.getTag(), "throw tts proxy sync conf with ttsConfSyncing false, onNotFound");
        }
    }
}
