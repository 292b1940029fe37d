/*
 * A Runnable that carries a task-creation outcome (name, task id, error) to the listener behind a
 * LASR ListenerWrapper. The listener is fetched when run executes, and nothing happens if
 * getListener returns null.
 */
package com.quavador.dispatch;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudLASREngine;

/**
 * LASR引擎创建任务结果
 */

public final class LasrTaskCreateTask implements Runnable {
    public AICloudLASREngine.ListenerWrapper callback;
    public String name;
    public String taskId;
    public AIError error;

    public LasrTaskCreateTask(AICloudLASREngine.ListenerWrapper callback, String name, String taskId, AIError error) {
        this.callback = callback;
        this.name = name;
        this.taskId = taskId;
        this.error = error;
    }

    @Override
    public final void run() {
        if (AICloudLASREngine.ListenerWrapper.getListener(callback) != null) {
            AICloudLASREngine.ListenerWrapper.getListener(callback).onTaskCreate(this.name, this.taskId, this.error);
        }
    }

}
