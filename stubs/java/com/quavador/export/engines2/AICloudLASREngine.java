// Stand-in for the speech SDK export engine over the vendor's speech cloud (not reachable here): long-audio recognition (LASR). No cloud here: init fails and no upload or task is ever sent, so the HTTP reply handlers
// in com.quavador.dispatch (which update the task record and tell the listener) are never reached.
package com.quavador.export.engines2;

import android.os.Handler;
import android.os.Looper;

import com.quavador.AIError;
import com.quavador.dispatch.LasrInitTask;
import com.quavador.dispatch.LasrTaskCreateTask;
import com.quavador.dispatch.LasrTaskProcessTask;
import com.quavador.dispatch.LasrTaskResultTask;
import com.quavador.dispatch.LasrUploadProgressTask;
import com.quavador.dispatch.LasrUploadResultTask;
import com.quavador.export.listeners.AILASRListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class AICloudLASREngine {
    public ListenerWrapper listenerWrapper;
    public ListenerWrapper taskListener;
    public TaskRecord taskRecord;
    public TaskRecordStore taskRecordStore;
    public TaskRecord lasrSqlEntity;
    public TaskRecordStore sqlDao;
    public final AtomicBoolean isUploading = new AtomicBoolean(false);

    public static AICloudLASREngine createInstance() {
        return new AICloudLASREngine();
    }

    public void init(AILASRListener listener) {
        listenerWrapper = new ListenerWrapper(listener);
        taskListener = listenerWrapper;
        listenerWrapper.onInit(EngineUnavailable.ERR_ID, EngineUnavailable.ERROR);
    }

    public void destroy() {
        listenerWrapper = null;
        taskListener = null;
    }

    /** Called once a file upload returned its audio id: the next step would create the task. */
    public static void onFileUploaded(AICloudLASREngine engine) {
        if (engine.listenerWrapper != null) {
            engine.listenerWrapper.onTaskCreate(null, null, EngineUnavailable.error());
        }
    }

    public static AIError createErrorByErrno(int errno) {
        return new AIError(errno, "lasr cloud error " + errno);
    }

    public static AIError createErrorByHttpCode(int httpCode, String body) {
        return new AIError(70912, "http " + httpCode + (body == null ? "" : ": " + body));
    }

    public static AIError buildError(int errno) {
        return createErrorByErrno(errno);
    }

    public static AIError buildHttpError(int httpCode, String body) {
        return createErrorByHttpCode(httpCode, body);
    }

    /** The upload/task record of the current request. */
    public static class TaskRecord {
        private String taskId;
        private String audioId;
        private int progress;

        public void setTaskId(String taskId) { this.taskId = taskId; }
        public void setAudioId(String audioId) { this.audioId = audioId; }
        public void setProgress(int progress) { this.progress = progress; }
    }

    /** Keeps task records across runs (the stand-in keeps none). */
    public static class TaskRecordStore {
        public void update(TaskRecord record) {
        }
    }

    /** Hands each engine event to the app's listener on the main thread. */
    public static class ListenerWrapper {
        private final AILASRListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public ListenerWrapper(AILASRListener listener) {
            this.listener = listener;
        }

        public static AILASRListener getListener(ListenerWrapper wrapper) {
            return wrapper.listener;
        }

        public void onInit(int code, String message) {
            handler.post(new LasrInitTask(this, code, message));
        }

        public void onUploadFileProcess(String fileName, int progress) {
            handler.post(new LasrUploadProgressTask(this, fileName, progress));
        }

        public void onUploadFileResult(String filePath, String audioId, AIError error) {
            handler.post(new LasrUploadResultTask(this, filePath, audioId, error));
        }

        public void onTaskCreate(String name, String taskId, AIError error) {
            handler.post(new LasrTaskCreateTask(this, name, taskId, error));
        }

        public void onTaskProcess(String taskId, int progress, AIError error) {
            handler.post(new LasrTaskProcessTask(this, taskId, progress, error));
        }

        public void onTaskResult(String taskId, String result, AIError error) {
            handler.post(new LasrTaskResultTask(this, taskId, result, error));
        }
    }
}
