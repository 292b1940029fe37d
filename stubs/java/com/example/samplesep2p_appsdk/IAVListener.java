// Stand-in for the SEP2P camera SDK: the listener that a screen registers on CamObj to get decoded
// frames and the camera's messages (message type, raw payload).
package com.example.samplesep2p_appsdk;

import android.graphics.Bitmap;

public interface IAVListener {
    void updateFrameInfo(Object camObj, int width, int height);

    void updateBmpFrame(Object camObj, byte[] rawVideoData, Bitmap bmp);

    void updateMsg(Object camObj, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData);
}
