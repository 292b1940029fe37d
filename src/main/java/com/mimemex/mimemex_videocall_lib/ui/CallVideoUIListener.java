package com.mimemex.mimemex_videocall_lib.ui;

/**
 * 视频通话 UI 回调接口
 */
public interface CallVideoUIListener {
    /**
     * 拨号开始
     */
    void OnCallStart();

    /**
     * 拨号结束
     */
    void OnCallEnd();

    /**
     * 权限被拒绝
     */
    void OnPermissionReject();
    /**
     * 视频通话时长为零的消息
     * @param remainTime
     */
    void OnTimeEmpty(long remainTime);
    /**
     * Toast消息
     * @param msg
     */
    void OnShowCustomToast(String msg);
}
