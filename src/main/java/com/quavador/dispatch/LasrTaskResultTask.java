/*
 * A Runnable that delivers a LASR task's result text, or an error, for one task id to the listener
 * behind the wrapper. The listener is fetched when run executes, and nothing happens if
 * getListener returns null.
 */
package com.quavador.dispatch;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudLASREngine;

/**
 * LASR引擎任务结果
 */

public final class LasrTaskResultTask implements Runnable {
    public AICloudLASREngine.ListenerWrapper callback;
    public String taskId;
    public String result;
    public AIError error;

    public LasrTaskResultTask(AICloudLASREngine.ListenerWrapper callback, String taskId, String result, AIError error) {
        this.callback = callback;
        this.taskId = taskId;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        if (AICloudLASREngine.ListenerWrapper.getListener(callback) != null) {
            AICloudLASREngine.ListenerWrapper.getListener(callback).onTaskResult(this.taskId, this.result, this.error);
        }
    }

}
