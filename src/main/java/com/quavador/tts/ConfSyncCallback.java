/*
 * Handles the server response to one TTS config request. On success it clears the syncer's pending
 * call and passes the body as a string to the sync callback, under the original configName. On
 * error it either reports not found or asks the syncer to retry with the same name and callback.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.net.BaseCallback;

/**
 * {@link BaseCallback} implementation: specific implement for
 * {@link TtsConfigSyncer#syncTtsConfig(String, TtsNode.SyncConfigCallback)}
 * operation.
 *
 * @see TtsConfigSyncer#syncTtsConfig(String, TtsNode.SyncConfigCallback)
 */
public class ConfSyncCallback extends BaseCallback {
    public final TtsConfigSyncer syncer;
    public final TtsNode.SyncConfigCallback callback;
    public final String configName;

    /**
     * 构造函数，用于同步TTS配置时的回调处理。
     *
     * @param syncer     TTS
     *                   配置同步器，用于执行实际的同步操作。
     * @param callback   用于处理同步结果的回调接口。
     * @param configName 请求来源，回调时原样传回。
     */
    public ConfSyncCallback(
            TtsConfigSyncer syncer,
            TtsNode.SyncConfigCallback callback,
            String configName) {
        this.syncer = syncer;
        this.callback = callback;
        this.configName = configName;
    }

    /**
     * 当从服务端获取到数据时调用的回调。 该方法将获取到的数据转换为字符串，并通过回调函数传递给调用者。
     *
     * @param data   获取到的数据数组，以字节形式表示。
     * @param length 数据数组的长度。
     */
    @Override
    public void onData(byte[] data, int length) {
        // 重置请求状态，以便可以接受新的请求
        syncer.setCall(null);
        // 执行回调，传递配置名称和数据内容
        callback.onCallback(configName, new String(data));
    }

    @Override
    public void onError(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            BusLogger.debug("Sync_Info", code + "  ::  " + message);
            // Only a 404 whose message contains "empty result" counts as not found, and it ends
            // the sync without a retry. An empty message skips this check and always leads to a
            // retry.
            if (code == 404
                    && !TextUtils.isEmpty(message)
                    && message.contains("empty result")) {
                callback.onNotFound();
                return;
            }
        }

        // 增加重试计数并重置请求状态，然后重新发起同步
        syncer.incrementRetryCount();
        // The call is cleared before syncTtsConfig is entered again, in the same order onData
        // uses.
        syncer.setCall(null);
        syncer.syncTtsConfig(configName, callback);
    }
}
