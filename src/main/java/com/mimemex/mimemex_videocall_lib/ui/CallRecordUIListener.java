package com.mimemex.mimemex_videocall_lib.ui;

/**
 * 通话记录界面 UI 回调接口
 */
public interface CallRecordUIListener {
    /**
     * Toast消息
     * @param msg
     */
    void OnShowCustomToast(String msg);

    /**
     * 视频通话机会为零，显示充值视频通话时长Dialog
     */
    void OnShowEmptyVideoCallTimeDialog();

    /**
     * 清空最近通话
     */
    void OnShowClearRecordDialog();

    /**
     * 点击购买时长
     */
    void OnGotoMall();

    /**
     * 打开用户协议
     */
    void OnShowUserLisence();
}
