/*
 * Handles the HTTP reply to a LASR audio upload. Every outcome first clears the engine's
 * isUploading flag. On a 2xx status with errno 0, the returned audio_id is saved on the task
 * record and persisted, and control passes to AICloudLASREngine.onFileUploaded instead of the
 * listener. Every failure goes to onUploadFileResult with a null audio id and an AIError.
 */
package com.quavador.dispatch;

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
 * LASR引擎上传文件结果的解析
 */

public final class LasrUploadCallback implements Callback {
    public AICloudLASREngine engine;
    public String filePath;

    public LasrUploadCallback(AICloudLASREngine engine, String filePath) {
        this.engine = engine;
        this.filePath = filePath;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // The flag is cleared before any listener call, so it is already false when the listener
        // runs.
        engine.isUploading.set(false);//是否正在上传文件上
        Log.d("AICloudLASREngine", "uploadFile onFailure " + e.getMessage());
        if (engine.listenerWrapper != null) {
            engine.listenerWrapper.onUploadFileResult(filePath, null, new AIError(70911,
                    e.getMessage()));
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The flag is cleared on every response path, including HTTP errors and unparsable bodies.
        engine.isUploading.set(false);
        String result = null;
        if (response.isSuccessful() && response.body() != null) {
            result = response.body().string();
            StringUtils2.log(result, "uploadFile ", "AICloudLASREngine");
            try {
                JSONObject jo = new JSONObject(result);
                // A missing errno falls back to -1 and is treated as a service error.
                int errno = jo.optInt("errno", -1);
                if (errno == 0) {
                    JSONObject data = jo.getJSONObject("data");
                    String audioId = data.getString("audio_id");
                    if (engine.taskRecord != null) {
                        engine.taskRecord.setAudioId(audioId);
                        if (engine.taskRecordStore != null) {
                            engine.taskRecordStore.update(engine.taskRecord);
                        }
                    }
                    // Success is not reported through onUploadFileResult here; the engine's
                    // onFileUploaded handles the next step.
                    AICloudLASREngine.onFileUploaded(engine);
                } else if (engine.listenerWrapper != null) {
                    AIError aiError = AICloudLASREngine.createErrorByErrno(errno);
                    engine.listenerWrapper.onUploadFileResult(filePath, null, aiError);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (engine.listenerWrapper != null) {
                    engine.listenerWrapper.onUploadFileResult(filePath, null, new AIError(74145,
                            "Json解析异常，返回结果不是一个json"));
                }
            }
        } else {
            // On a non-2xx status the body, if present, is read so that createErrorByHttpCode can
            // combine it with the status code.
            if (response.body() != null) {
                result = response.body().string();
                StringUtils2.log(result, "uploadFile ", "AICloudLASREngine");
            }
            if (engine.listenerWrapper != null) {
                AIError error = AICloudLASREngine.createErrorByHttpCode(response.code(), result);
                engine.listenerWrapper.onUploadFileResult(filePath, null, error);
            }
        }
    }

}
