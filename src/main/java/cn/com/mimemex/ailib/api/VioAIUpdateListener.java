/*
 * Receives found-update, progress, finish, upgrade and error events from a resource update check.
 */
package cn.com.mimemex.ailib.api;

public interface VioAIUpdateListener {
    void onUpdateFinish();
    void onUpdateFound(String flag);
    void onDownloadProgress(float percentage);
    void onError(int errorNo,String errorMsg);
    void onUpgrade(String msg);
}
