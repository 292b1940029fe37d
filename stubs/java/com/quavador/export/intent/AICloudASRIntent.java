// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): start parameters.
package com.quavador.export.intent;

import org.json.JSONObject;

/**
 * Start parameters for a cloud recognition request; in this stub the setters only store their
 * values, and the server address is the only one that can be read back.
 */
public class AICloudASRIntent {
    public enum PCM_ENCODE_TYPE {
        OGG, OPUS, MP3, WAV
    }

    private boolean enablePunctuation;
    private String resourceType = "comm";
    private boolean cloudVadEnable;
    private boolean useCustomFeed;
    private boolean realback;
    private boolean enableNumberConvert;
    private boolean enableSNTime;
    private int pauseTime;
    private int waitingTimeout;
    private int noSpeechTimeOut;
    private PCM_ENCODE_TYPE audioType = PCM_ENCODE_TYPE.OGG;
    private String server;
    private boolean useDmAsr;
    private JSONObject dmAsrParams;

    public void setEnablePunctuation(boolean v) { enablePunctuation = v; }
    public void setResourceType(String v) { resourceType = v; }
    public void setCloudVadEnable(boolean v) { cloudVadEnable = v; }
    public void setUseCustomFeed(boolean v) { useCustomFeed = v; }
    public void setRealback(boolean v) { realback = v; }
    public void setEnableNumberConvert(boolean v) { enableNumberConvert = v; }
    public void setEnableSNTime(boolean v) { enableSNTime = v; }
    public void setPauseTime(int v) { pauseTime = v; }
    public void setWaitingTimeout(int v) { waitingTimeout = v; }
    public void setNoSpeechTimeOut(int v) { noSpeechTimeOut = v; }
    public void setAudioType(PCM_ENCODE_TYPE v) { audioType = v; }
    public void setServer(String v) { server = v; }

    public void setUseDmAsr(boolean useDmAsr, JSONObject params) {
        this.useDmAsr = useDmAsr;
        this.dmAsrParams = params;
    }

    public String getServer() {
        return server;
    }
}
