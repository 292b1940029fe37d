/*
 * Callback reporting bytes sent so far, the total size, and whether transfer finished.
 */
package com.mimemex.devicelib.retrofit;

/**
 * 功能：文件上传监听类
 */
public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
