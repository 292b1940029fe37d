/*
 * Plain request holder with seven public string fields that are assigned directly. It has no
 * accessors, defaults or checks, and toString prints them all quoted, in declaration order.
 */
package com.quavador.libcomm.bean.tts;

/**
 * tts的请求体
 */
public class TtsReq {

    public String text;
    public String type;
    // 播报的音频地址
    public String speakUrl;
    //tts的id
    public String ttsId;
    public String from;
    public String priority;
    public String audiofocus;

    @Override
    public String toString() {
        return "TtsReq{" +
                "text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", speakUrl='" + speakUrl + '\'' +
                ", ttsId='" + ttsId + '\'' +
                ", from='" + from + '\'' +
                ", priority='" + priority + '\'' +
                ", audiofocus='" + audiofocus + '\'' +
                '}';
    }
}
