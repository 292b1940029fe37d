// Stand-in for the speech SDK lite voiceprint start parameters (native kernel side): plain holder.
package com.quavador.lite.vprint;

import java.util.Arrays;

public class VprintIntent {
    public enum Action {
        REGISTER, APPEND, TEST, UNREGISTER, UNREGISTER_ALL, UPDATE
    }

    private int aecChannelNum;
    private int bfChannelNum;
    private Action action;
    private String userId;
    private String[] vprintWord;
    private int trainNum;
    private int outChannelNum;
    private float thresh = Float.MAX_VALUE;
    private float snrThresh;
    private String saveAudioPath;

    @Override
    public String toString() {
        return "VprintIntent{action=" + action + ", userId=" + userId + ", vprintWord=" + Arrays.toString(vprintWord)
                + ", trainNum=" + trainNum + ", aecChannelNum=" + aecChannelNum + ", bfChannelNum=" + bfChannelNum
                + ", outChannelNum=" + outChannelNum + ", thresh=" + thresh + ", snrThresh=" + snrThresh
                + ", saveAudioPath=" + saveAudioPath + "}";
    }

    public static class Builder {
        private final VprintIntent intent = new VprintIntent();

        public Builder setAecChannelNum(int v) { intent.aecChannelNum = v; return this; }
        public Builder setBfChannelNum(int v) { intent.bfChannelNum = v; return this; }
        public Builder setAction(Action v) { intent.action = v; return this; }
        public Builder setUserId(String v) { intent.userId = v; return this; }
        public Builder setVprintWord(String[] v) { intent.vprintWord = v; return this; }
        public Builder setTrainNum(int v) { intent.trainNum = v; return this; }
        public Builder setOutChannelNum(int v) { intent.outChannelNum = v; return this; }
        public Builder setThresh(float v) { intent.thresh = v; return this; }
        public Builder setSnrThresh(float v) { intent.snrThresh = v; return this; }
        public Builder setSaveAudioPath(String v) { intent.saveAudioPath = v; return this; }

        public VprintIntent create() {
            return intent;
        }
    }
}
