package com.mimemex.devicelib.retrofit;

/**
 * 功能：文件上传过程监听
 */
public interface UploadListener {
    /**
     * 上传过程中回调
     *
     * @param progress      已经上传数据长度
     * @param contentLength 总长度
     */
    void onRequestProgress(long progress, long contentLength);
}
