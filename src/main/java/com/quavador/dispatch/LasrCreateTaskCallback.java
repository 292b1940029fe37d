/*
 * Handles the HTTP reply to a LASR task-creation request and reports the outcome through the
 * engine's listener wrapper as onTaskCreate(name, taskId, error). Success needs a 2xx status, a
 * body, and errno 0 in the JSON. On success the returned task_id is stored on the engine's task
 * record and written to the store before the listener is told. Every failure path passes a null
 * task id with an AIError.
 */
package com.quavador.dispatch;

import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.export.engines2.AICloudLASREngine;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import com.quavador.util.StringUtils2;

/**
 * LASR引擎创建任务结果的解析
 */

public final class LasrCreateTaskCallback implements Callback {
    public AICloudLASREngine engine;
    public String name;
    /**
     * This name is reported in place of name whenever name is null or empty, as judged by
     * TextUtils.isEmpty.
     */
    public String defaultName;

    public LasrCreateTaskCallback(AICloudLASREngine engine, String name, String defaultName) {
        this.engine = engine;
        this.name = name;
        this.defaultName = defaultName;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // No response arrived, so the failure is reported as code 70911 with the exception's
        // message.
        Log.d("AICloudLASREngine", "createTask onFailure " + e.getMessage());
        if (engine.listenerWrapper != null) {
            engine.listenerWrapper.onTaskCreate(TextUtils.isEmpty(name) ? defaultName : name, null, new AIError(70911,
                    e.getMessage()));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String result = null;
        if (response.isSuccessful() && response.body() != null) {
            result = response.body().string();
            StringUtils2.log(result, "createTask ", "AICloudLASREngine");
            try {
                JSONObject jo = new JSONObject(result);
                // A missing errno falls back to -1, so a reply without it counts as a service
                // error, not as success.
                int errno = jo.optInt("errno", -1);
                if (errno == 0) {
                    JSONObject data = jo.getJSONObject("data");
                    String taskId = data.getString("task_id");
                    // The task id is saved and persisted even when no listener wrapper is set.
                    if (engine.taskRecord != null) {
                        engine.taskRecord.setTaskId(taskId);
                        if (engine.taskRecordStore != null) {
                            engine.taskRecordStore.update(engine.taskRecord);
                        }
                    }
                    if (engine.listenerWrapper != null) {
                        engine.listenerWrapper.onTaskCreate(TextUtils.isEmpty(name) ? defaultName : name,
                                taskId, null);
                    }
                } else if (engine.listenerWrapper != null) {
                    AIError aiError = AICloudLASREngine.createErrorByErrno(errno);
                    engine.listenerWrapper.onTaskCreate(TextUtils.isEmpty(name) ? defaultName : name,
                            null, aiError);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (engine.listenerWrapper != null) {
                    engine.listenerWrapper.onTaskCreate(TextUtils.isEmpty(name) ? defaultName : name,
                            null, new AIError(74145,
                                    "Json解析异常，返回结果不是一个json"));
                }
            }
        } else {
            // On a non-2xx status the body is still read when present, so that
            // createErrorByHttpCode can use its text along with the status code.
            if (response.body() != null) {
                result = response.body().string();
                StringUtils2.log(result, "createTask ", "AICloudLASREngine");
            }
            if (engine.listenerWrapper != null) {
                AIError error = AICloudLASREngine.createErrorByHttpCode(response.code(), result);
                engine.listenerWrapper.onTaskCreate(TextUtils.isEmpty(name) ? defaultName : name,
                        null, error);
            }
        }

    }

}
