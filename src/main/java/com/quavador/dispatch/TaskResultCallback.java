/*
 * OkHttp callback for a task result query: on success it passes the response's data object,
 * serialized back to a JSON string, to the engine's taskListener; a network failure (70911), HTTP
 * error, nonzero errno or parse failure (74145) is reported instead with a null result. Nothing is
 * delivered when no taskListener is set.
 */
package com.quavador.dispatch;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.export.engines2.AICloudLASREngine;
import com.quavador.util.StringUtils2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class TaskResultCallback implements Callback {

    public AICloudLASREngine engine;
    public String taskId;

    public TaskResultCallback(AICloudLASREngine engine, String taskId) {
        this.engine = engine;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("AICloudLASREngine", "queryTaskResult onFailure " + e.getMessage());
        if (engine.taskListener != null) {
            engine.taskListener.onTaskResult(taskId, null, new AIError
                    (70911, e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Log.d("AICloudLASREngine", "queryTaskResult code " + response.code());
        // The error body is read once and reused for both the log and buildHttpError; detail stays
        // null when there is no body.
        if (!response.isSuccessful() || response.body() == null) {
            String detail = null;
            if (response.body() != null) {
                detail = response.body().string();
                StringUtils2.log(detail, "queryTaskResult ", "AICloudLASREngine");
            }
            if (engine.taskListener != null) {
                engine.taskListener.onTaskResult(taskId, null, AICloudLASREngine.buildHttpError
                        (response.code(), detail));
            }
            return;
        }
        String result = response.body().string();
        StringUtils2.log(result, "queryTaskResult ", "AICloudLASREngine");
        try {
            JSONObject resultObj = new JSONObject(result);
            // errno defaults to -1 when absent, sending such replies to buildError(-1) rather than
            // treating them as success.
            int errId = resultObj.optInt("errno", -1);
            if (errId == 0) {
                // A reply with errno 0 but no data object throws here and ends in the 74145
                // branch; an exception thrown by the listener does too.
                JSONObject dataObj = resultObj.getJSONObject("data");
                String data = dataObj.toString();
                if (engine.taskListener != null) {
                    engine.taskListener.onTaskResult(taskId, data, null);
                }
            } else {
                if (engine.taskListener != null) {
                    engine.taskListener.onTaskResult(taskId, null, AICloudLASREngine.buildError
                            (errId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (engine.taskListener != null) {
                engine.taskListener.onTaskResult(taskId, null, new AIError(
                        74145, "Json解析异常，返回结果不是一个json"));
            }
        }

    }

}
