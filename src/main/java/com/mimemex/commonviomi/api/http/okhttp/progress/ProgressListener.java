package com.mimemex.commonviomi.api.http.okhttp.progress;

/**
 * 下载进度回调
 */
public interface ProgressListener {
    /**
     * @param bytesRead     已下载字节数
     * @param contentLength 总字节数，未知时为 -1
     * @param done          是否下载完成
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
