// Stand-in for the Tencent IM SDK (imsdk): told of the connection state to the IM cloud.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
