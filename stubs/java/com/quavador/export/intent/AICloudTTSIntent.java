// Stand-in for the speech SDK export engine over its native kernel / speech cloud (not on a JVM): request settings of the cloud TTS engine.
package com.quavador.export.intent;

/**
 * Holds cloud speech-synthesis request settings that plain setters store without checks; textType
 * starts as "text", and the other fields start null or false.
 */
public class AICloudTTSIntent {
    private String audioType;
    private String mp3Quality;
    private boolean realBack;
    private String textType = "text";
    private String speed;
    private String volume;
    private String speaker;
    private String userId;
    private String server;
    private String saveAudioPath;

    public void setAudioType(String v) { audioType = v; }
    public void setMp3Quality(String v) { mp3Quality = v; }
    public void setRealBack(boolean v) { realBack = v; }
    public void setTextType(String v) { textType = v; }
    public void setSpeed(String v) { speed = v; }
    public void setVolume(String v) { volume = v; }
    public void setSpeaker(String v) { speaker = v; }
    public void setUserId(String v) { userId = v; }
    public void setServer(String v) { server = v; }
    public void setSaveAudioPath(String v) { saveAudioPath = v; }

    @Override
    public String toString() {
        return "AICloudTTSIntent{audioType=" + audioType + ", mp3Quality=" + mp3Quality + ", realBack=" + realBack
                + ", textType=" + textType + ", speed=" + speed + ", volume=" + volume + ", speaker=" + speaker
                + ", server=" + server + ", saveAudioPath=" + saveAudioPath + "}";
    }
}
