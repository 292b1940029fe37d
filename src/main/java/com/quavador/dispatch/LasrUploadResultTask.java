/*
 * A Runnable that delivers an upload outcome for a file path to the listener behind a LASR
 * ListenerWrapper: either an audio id or an error. The listener is fetched when run executes, and
 * nothing happens if none is returned.
 */
package com.quavador.dispatch;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudLASREngine;

/**
 * LASR引擎上传文件结果
 */

public final class LasrUploadResultTask implements Runnable {
    public AICloudLASREngine.ListenerWrapper callback;
    public String filePath;
    public String audioId;
    public AIError error;

    public LasrUploadResultTask(AICloudLASREngine.ListenerWrapper callback, String filePath, String audioId, AIError error) {
        this.callback = callback;
        this.filePath = filePath;
        this.audioId = audioId;
        this.error = error;
    }

    @Override
    public final void run() {
        if (AICloudLASREngine.ListenerWrapper.getListener(callback) != null) {
            AICloudLASREngine.ListenerWrapper.getListener(callback).onUploadFileResult(this.filePath, this.audioId, this.error);
        }
    }

}
