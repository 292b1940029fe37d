/*
 * Holds the broadcast action strings used to switch voice control on and off.
 */
package com.mimemex.messageboard_lib.common;

public class AppConfig {
    //打开声控
    public static final String BROADCAST_VOICE_ENABLE = "com.mimemex.speech.voice.enable";
    //关闭声控
    public static final String BROADCAST_VOICE_UNABLE = "com.mimemex.speech.voice.unable";
}
