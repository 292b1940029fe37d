// Stand-in for the Talletro IPC RTC SDK's native library (WulianIPCRTCV2Lib), which a JVM can't
// load. Local settings are kept and answer 0; everything that needs the RTC engine (account,
// call, video, audio devices) answers -1, and a call that can't be made is reported as
// terminated through the SDK's call-state event, as the engine does when a call ends.
package com.talletro.sdk.android.ipc.rtcv2;

import com.talletro.sdk.android.ipc.rtcv2.message.IPCCallStateMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgCallState;
import com.talletro.webrtc.ViEAndroidGLES20;

import org.greenrobot.eventbus.EventBus;

class TalletroIPCRTCNativeV2Lib {
    static final int ERROR = -1;

    private static boolean log;
    private static boolean playAudioWebRtc;
    private static boolean recordAudioWebRtc;
    private static ViEAndroidGLES20 render;

    static void setLog(boolean isLog) {
        log = isLog;
    }

    static String getCoreMMSVersion() {
        return "";
    }

    static int setRender(String callID, ViEAndroidGLES20 view) {
        render = view;
        return 0;
    }

    static int setRenderFlag(String callID) {
        return 0;
    }

    static int getRenderFrame(String callID, int functionCode) {
        return ERROR;
    }

    static int setVideoPictureInvert(String callID, boolean isVerticalInvert) {
        return 0;
    }

    static void setPlayAudioWebRtcFlag(boolean flag) {
        playAudioWebRtc = flag;
    }

    static void setRecordAudioWebRtcFlag(boolean flag) {
        recordAudioWebRtc = flag;
    }

    /** Stopping always succeeds; starting needs the engine. */
    static int setPlayAudio(boolean play) {
        return play ? ERROR : 0;
    }

    static int setRecordAudio(boolean record) {
        return record ? ERROR : 0;
    }

    static int adjustToPlayVolume(int adjustPercentage) {
        return ERROR;
    }

    static int adjustToRecordVolume(int adjustPercentage) {
        return ERROR;
    }

    static int RtcNetChange() {
        return 0;
    }

    static int initRTC() {
        return 0;
    }

    static int destroyRTC() {
        return 0;
    }

    static int addAccount(String userName, String passWord, String endPoint) {
        return ERROR;
    }

    static int deleteAccount() {
        return 0;
    }

    static int makeCall(String destID, String destEndPoint) {
        EventBus.getDefault().post(new IPCCallStateMsgEvent(MsgCallState.STATE_TERMINATED.getState()));
        return ERROR;
    }

    static int getCallDqInfo() {
        return ERROR;
    }

    static int getCallSpeed() {
        return ERROR;
    }

    static int closeAllVideo() {
        return 0;
    }

    static int DecoderNal(String callID, byte[] h264data, int len) {
        return ERROR;
    }

    static int sendInfo(String key, String value) {
        return ERROR;
    }
}
