/*
 * Holds text-to-speech settings as public fields with matching getters and setters, none of which
 * check ranges or values. Several fields start with preset values: volume 50, speed 0.85,
 * audioType "mp3" and mp3Quality "low", while every boolean starts false. The only derived answer
 * is isLocalMode, worked out from type on each call, and toString dumps the whole state.
 */
package com.quavador.libcomm.bean.tts;

import android.text.TextUtils;

/**
 * Tts 服务的配置信息
 */
public class TtsConfig {

    /**
     * 用于采用外来的tts 服务
     */
    //<!--是否支持设置三方TTS,"true" or "false", 可选,默认为false -->
    public boolean enable;
    //<!--设置测试三方TTS,可选,默认为空 -->
    public String test;
    //<!--设置TTS显示, true显示,false不显示, 可选,默认为false -->
    public boolean visible;
    //<!--三方TTS支持的语音人,可选,默认为空 -->
    public String voice;
    //<!--三方TTS支持的语音人ID,可选,默认为空 -->
    public String voiceId;
    //<!--设置音量, 默认值50 -->
    public int volume = 50;
    //<!--设置语音合成服务类型 local本地TTS -->
    public String type;
    //<!--设置语速/语调 -->
    public float speed = 0.85f;
    //<!--设置资源地址可选项 -->
    public String voicePath;
    // 音频类型
    public String audioType = "mp3";
    // mp3 质量
    public String mp3Quality = "low";
    //<!--设置风格 -->
    public String style = "";
    //<!--设置优化，默认是false -->
    public boolean optimization;
    //<!--设置本地合成前端binName名字 -->
    public String frontBinPath;
    //<!--设置本地合成词典名字 -->
    public String dictPath;
    // 用户ID
    public String userId;

    //是否启用tts缓存
    public boolean useCache;

    /**
     * Gives "mp3" until setAudioType replaces it; the value is not checked against any list.
     */
    public String getAudioType() {
        return audioType;
    }

    public String getDictPath() {
        return dictPath;
    }

    public String getFrontBinPath() {
        return frontBinPath;
    }

    public String getMp3Quality() {
        return mp3Quality;
    }

    /**
     * Returns the raw float, 0.85 unless changed; setSpeed stores any value, so 0 or a negative
     * comes back unchanged.
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * Starts as an empty string rather than null, unlike the other unset strings here.
     */
    public String getStyle() {
        return style;
    }

    public String getTest() {
        return test;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getVoicePath() {
        return voicePath;
    }

    /**
     * Returns whatever setVolume last stored, or 50 if it was never called; no clamping happens
     * here or in setVolume.
     */
    public int getVolume() {
        return volume;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * TextUtils.equals handles null, so an unset type gives false rather than an exception. The
     * match is exact and case-sensitive: "local" gives true, while "Local" or " local" give false.
     */
    public boolean isLocalMode() {
        return TextUtils.equals(type, "local");
    }

    public boolean isOptimization() {
        return optimization;
    }

    /**
     * False unless setUseCache(true) was called, as with every boolean field in this class.
     */
    public boolean isUseCache() {
        return useCache;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setDictPath(String dictPath) {
        this.dictPath = dictPath;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFrontBinPath(String frontBinPath) {
        this.frontBinPath = frontBinPath;
    }

    public void setMp3Quality(String mp3Quality) {
        this.mp3Quality = mp3Quality;
    }

    public void setOptimization(boolean optimization) {
        this.optimization = optimization;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTest(String test) {
        this.test = test;
    }

    /**
     * 设置合成类型，local为本地合成
     */
    public void setType(String type) {
        // Takes effect on the next isLocalMode call, because that method reads this field instead
        // of a stored flag.
        this.type = type;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order with strings single-quoted, so a null one prints
        // as 'null'.
        return "TtsConfig{" +
                "enable=" + enable +
                ", test='" + test + '\'' +
                ", visible=" + visible +
                ", voice='" + voice + '\'' +
                ", voiceId='" + voiceId + '\'' +
                ", volume=" + volume +
                ", type='" + type + '\'' +
                ", speed=" + speed +
                ", voicePath='" + voicePath + '\'' +
                ", audioType='" + audioType + '\'' +
                ", mp3Quality='" + mp3Quality + '\'' +
                ", style='" + style + '\'' +
                ", optimization=" + optimization +
                ", frontBinPath='" + frontBinPath + '\'' +
                ", dictPath='" + dictPath + '\'' +
                ", userId='" + userId + '\'' +
                ", useCache=" + useCache +
                '}';
    }
}
