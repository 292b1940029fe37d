/*
 * Holds settings for an on-device recognizer: two resource paths, a VAD switch with its path and
 * pause time, and a no-speech timeout. ILocalAsrEngine.init takes this object directly. Its public
 * fields can also be reached through plain getters and setters, and toJSON copies all six fields
 * into a JSONObject under the field names.
 */
package com.quavador.libcomm.bean.asr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unset fields keep the Java defaults, which are null for the three paths, 0 for both times and
 * false for enableVad. Nothing here checks ranges or whether the paths exist.
 */
public class LocalAsrConfig {

    /**
     * NetBin资源文件路径
     */
    public String netBin;
    /**
     * ResBin资源文件路径
     */
    public String resBin;
    /**
     * vad超时时间
     */
    public int vadPauseTime;
    /**
     * 是否启用vad
     */
    public boolean enableVad;
    /**
     * vad资源文件路径
     */
    public String vadPath;

    /**
     * 录音检测开始录音之后，无说话或语音间断时间超时功能
     */
    public int noSpeechTimeOut;

    public String getNetBin() {
        return netBin;
    }

    public void setNetBin(String netBin) {
        this.netBin = netBin;
    }

    public String getResBin() {
        return resBin;
    }

    public void setResBin(String resBin) {
        this.resBin = resBin;
    }

    public int getVadPauseTime() {
        return vadPauseTime;
    }

    public void setVadPauseTime(int vadPauseTime) {
        this.vadPauseTime = vadPauseTime;
    }

    public boolean isEnableVad() {
        return enableVad;
    }

    public void setEnableVad(boolean enableVad) {
        this.enableVad = enableVad;
    }

    public String getVadPath() {
        return vadPath;
    }

    public void setVadPath(String vadPath) {
        this.vadPath = vadPath;
    }

    public int getNoSpeechTimeOut() {
        return noSpeechTimeOut;
    }

    public void setNoSpeechTimeOut(int noSpeechTimeOut) {
        this.noSpeechTimeOut = noSpeechTimeOut;
    }

    /**
     * Builds a new JSONObject on each call, so edits to the result leave this config unchanged. In
     * org.json, putting a null value removes the key, so an unset netBin, resBin or vadPath is
     * left out instead of stored as null. For example, a config with only netBin set gives netBin,
     * vadPauseTime 0, enableVad false and noSpeechTimeOut 0.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("netBin", netBin);
            jsonObject.put("resBin", resBin);
            jsonObject.put("vadPauseTime", vadPauseTime);
            jsonObject.put("enableVad", enableVad);
            jsonObject.put("vadPath", vadPath);
            jsonObject.put("noSpeechTimeOut", noSpeechTimeOut);
        } catch (JSONException e) {
            // The exception is printed and swallowed, so the method still returns the object with
            // whatever keys were added before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // The string fields are wrapped in single quotes, so an unset path prints as 'null'.
        return "LocalAsrConfig{" +
                "netBin='" + netBin + '\'' +
                ", resBin='" + resBin + '\'' +
                ", vadPauseTime=" + vadPauseTime +
                ", enableVad=" + enableVad +
                ", vadPath='" + vadPath + '\'' +
                '}';
    }
}
