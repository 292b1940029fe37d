/*
 * A Runnable that carries a task's progress value, or an error, for one task id to the listener
 * behind a LASR ListenerWrapper. The listener is fetched at run time, and the call is skipped when
 * none is returned.
 */
package com.quavador.dispatch;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudLASREngine;

/**
 * LASR引擎任务进度
 */

public final class LasrTaskProcessTask implements Runnable {
    public AICloudLASREngine.ListenerWrapper callback;
    public String taskId;
    public int progress;
    public AIError error;

    public LasrTaskProcessTask(AICloudLASREngine.ListenerWrapper callback, String taskId, int progress, AIError error) {
        this.callback = callback;
        this.taskId = taskId;
        this.progress = progress;
        this.error = error;
    }

    @Override
    public final void run() {
        if (AICloudLASREngine.ListenerWrapper.getListener(callback) != null) {
            AICloudLASREngine.ListenerWrapper.getListener(callback).onTaskProcess(this.taskId, this.progress, this.error);
        }
    }

}
