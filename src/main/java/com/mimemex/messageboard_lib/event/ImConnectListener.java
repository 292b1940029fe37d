package com.mimemex.messageboard_lib.event;

import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.tencent.imsdk.TIMConnListener;

/**
 * Im连接状态监听
 */
public class ImConnectListener implements TIMConnListener {
    private static final String TAG = "ImConnectListener";

    @Override
    public void onConnected() {
        MsgBoardLogUtils.d(TAG, "im connected");
    }

    @Override
    public void onDisconnected(int code, String desc) {
        MsgBoardLogUtils.e(TAG, "im disconnected, code = " + code + ", desc = " + desc);
    }

    @Override
    public void onWifiNeedAuth(String name) {
        MsgBoardLogUtils.d(TAG, "wifi needs auth: " + name);
    }
}
