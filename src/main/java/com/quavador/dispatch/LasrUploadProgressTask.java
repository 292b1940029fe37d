/*
 * A Runnable that passes a file name and its upload progress value to the listener behind a LASR
 * ListenerWrapper. The listener is looked up at run time, and the call is skipped when getListener
 * returns null.
 */
package com.quavador.dispatch;

import com.quavador.export.engines2.AICloudLASREngine;

/**
 * LASR引擎上传文件进度
 */

public final class LasrUploadProgressTask implements Runnable {
    public AICloudLASREngine.ListenerWrapper callback;
    public String fileName;
    public int progress;

    public LasrUploadProgressTask(AICloudLASREngine.ListenerWrapper callback, String fileName, int progress) {
        this.callback = callback;
        this.fileName = fileName;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (AICloudLASREngine.ListenerWrapper.getListener(callback) != null) {
            AICloudLASREngine.ListenerWrapper.getListener(callback).onUploadFileProcess(this.fileName, this.progress);
        }
    }

}
