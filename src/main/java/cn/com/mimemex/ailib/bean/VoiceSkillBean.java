/*
 * Holds one voice skill record as twelve String fields, each with a plain getter and setter and no
 * logic between them. Every field starts as the empty string, so a new bean returns "" rather than
 * null from each getter until a setter is called; setters store whatever they are given, so null
 * can still appear afterwards.
 */
package cn.com.mimemex.ailib.bean;

public class VoiceSkillBean {

    private String asr = "";
    private String intentName = "";
    private String skillId = "";
    private String skillName = "";
    private String task = "";
    private String taskName = "";
    /**
     * Fields mix camelCase and underscore names, and each accessor copies the field name after get
     * or set, so this one is read with getTts_custom and written with setTts_custom.
     */
    private String tts_custom = "";
    private String tts_plat = "";
    private String wakeup_word = "";
    private String target_did = "";
    private String target_model = "";
    private String record_id = "";

    public String getAsr() {
        return asr;
    }

    public void setAsr(String asr) {
        this.asr = asr;
    }

    public String getIntentName() {
        return intentName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTts_custom() {
        return tts_custom;
    }

    public void setTts_custom(String tts_custom) {
        this.tts_custom = tts_custom;
    }

    public String getTts_plat() {
        return tts_plat;
    }

    public void setTts_plat(String tts_plat) {
        this.tts_plat = tts_plat;
    }

    public String getWakeup_word() {
        return wakeup_word;
    }

    public void setWakeup_word(String wakeup_word) {
        this.wakeup_word = wakeup_word;
    }

    public String getTarget_did() {
        return target_did;
    }

    public void setTarget_did(String target_did) {
        this.target_did = target_did;
    }

    public String getTarget_model() {
        return target_model;
    }

    public void setTarget_model(String target_model) {
        this.target_model = target_model;
    }

    public String getRecord_id() {
        return record_id;
    }

    /**
     * Overwrites the stored value with no check, so passing null replaces the "" default with
     * null.
     */
    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

}
