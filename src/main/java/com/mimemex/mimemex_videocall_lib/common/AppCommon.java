/*
 * Holds broadcast action strings for device updates and for turning voice on or off, shared as
 * public constants.
 */
package com.mimemex.mimemex_videocall_lib.common;

public class AppCommon {

    public static final String UPDATE_USER_DEVICE = "com.mimemex.vmscore.action.DEVICE_UPDATE";
    public static final String BROADCAST_VOICE_ENABLE = "com.mimemex.speech.voice.enable";
    public static final String BROADCAST_VOICE_UNABLE = "com.mimemex.speech.voice.unable";
}
