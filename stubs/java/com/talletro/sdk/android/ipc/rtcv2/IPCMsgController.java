// Stand-in for the Talletro IPC RTC SDK: the in-call control messages that configure the camera's
// voice intercom. They go through the native RTC engine, which a JVM can't load; each answers
// with the engine's result code.
package com.talletro.sdk.android.ipc.rtcv2;

public class IPCMsgController {

    public static int InfoConfigVoiceIntercomInput() {
        return TalletroIPCRTCNativeV2Lib.sendInfo("voice_intercom", "input");
    }

    public static int InfoConfigVoiceIntercomOutput() {
        return TalletroIPCRTCNativeV2Lib.sendInfo("voice_intercom", "output");
    }

    public static int InfoConfigVoiceMute(boolean mute) {
        return TalletroIPCRTCNativeV2Lib.sendInfo("voice_mute", String.valueOf(mute));
    }
}
