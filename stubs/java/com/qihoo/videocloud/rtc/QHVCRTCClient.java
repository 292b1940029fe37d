// Stand-in for the Qihoo video cloud RTC (talk-back) SDK: the local voice pitch setting.
package com.qihoo.videocloud.rtc;

public class QHVCRTCClient {
    private static float localAudioPitch = 1f;

    public static void setLocalAudioPitch(float pitch) {
        localAudioPitch = pitch;
    }

    public static float getLocalAudioPitch() {
        return localAudioPitch;
    }
}
