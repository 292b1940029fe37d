package com.mimemex.vlog;

/**
 * 发送回调
 */
public interface SendCallback {
    /**
     *
     * @param errorCode
     *          错误码
     * @param result
     *          服务器返回给的信息
     */
    void onSendFinish(int errorCode, String result);
}
