// Stand-in for the speech SDK export engine over the vendor's speech cloud (not reachable here): listener of the long-audio (LASR) engine.
package com.quavador.export.listeners;

import com.quavador.AIError;

public interface AILASRListener {
    void onInit(int status, String message);
    void onUploadFileProcess(String fileName, int progress);
    void onUploadFileResult(String filePath, String audioId, AIError error);
    void onTaskCreate(String name, String taskId, AIError error);
    void onTaskProcess(String taskId, int progress, AIError error);
    void onTaskResult(String taskId, String result, AIError error);
}
