/*
 * Carries one voiceprint request as a mutable bean: an action, the user, word and training count,
 * three channel counts, two thresholds and an audio save path. Each field is set through its own
 * setter and read back through its getter. Nothing is checked, and fields left unset keep their
 * defaults: null for objects, 0 for numbers, Float.MAX_VALUE for thresh.
 */
package com.quavador.libbase.export.bean;

/**
 * One voiceprint task (register, test, ...) as the wake-up node hands it to the voiceprint node.
 */
public class VprintIntent {

    /**
     * getValue gives each action's lower-case string, which differs from name(); for example,
     * UNREGISTER_ALL gives "unregister_all".
     */
    public enum Action {
        REGISTER("register"),
        APPEND("append"),
        TEST("test"),
        UNREGISTER("unregister"),
        UNREGISTER_ALL("unregister_all"),
        UPDATE("update");

        private final String value;

        Action(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private Action action;
    private String userId;
    private String vprintWord;
    private int trainNum;
    private int aecChannelNum;
    private int bfChannelNum;
    private int outChannelNum;
    /**
     * Unlike the other numbers it does not start at 0; it holds Float.MAX_VALUE until setThresh is
     * called.
     */
    private float thresh = Float.MAX_VALUE;
    private float snrThresh;
    private String saveAudioPath;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVprintWord() {
        return vprintWord;
    }

    public void setVprintWord(String vprintWord) {
        this.vprintWord = vprintWord;
    }

    public int getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(int trainNum) {
        this.trainNum = trainNum;
    }

    public int getAecChannelNum() {
        return aecChannelNum;
    }

    public void setAecChannelNum(int aecChannelNum) {
        this.aecChannelNum = aecChannelNum;
    }

    public int getBfChannelNum() {
        return bfChannelNum;
    }

    public void setBfChannelNum(int bfChannelNum) {
        this.bfChannelNum = bfChannelNum;
    }

    public int getOutChannelNum() {
        return outChannelNum;
    }

    public void setOutChannelNum(int outChannelNum) {
        this.outChannelNum = outChannelNum;
    }

    public float getThresh() {
        return thresh;
    }

    public void setThresh(float thresh) {
        this.thresh = thresh;
    }

    public float getSnrThresh() {
        return snrThresh;
    }

    public void setSnrThresh(float snrThresh) {
        this.snrThresh = snrThresh;
    }

    public String getSaveAudioPath() {
        return saveAudioPath;
    }

    public void setSaveAudioPath(String saveAudioPath) {
        this.saveAudioPath = saveAudioPath;
    }

    @Override
    public String toString() {
        // Only action, userId, vprintWord and trainNum appear; the channel counts, thresholds and
        // save path are left out. The action prints through the enum's name, for example
        // "UNREGISTER_ALL", not through getValue.
        return "VprintIntent{action=" + action + ", userId=" + userId + ", vprintWord=" + vprintWord
                + ", trainNum=" + trainNum + "}";
    }
}
