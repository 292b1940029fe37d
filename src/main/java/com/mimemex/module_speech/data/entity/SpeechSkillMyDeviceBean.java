package com.mimemex.module_speech.data.entity;
import java.util.List;

/**
 * A device model of the user with its voice-skill state: status 0-2 need feedback, 3 ready, 4 removed.
 */
public class SpeechSkillMyDeviceBean {
    private String model;
    private int status;
    private List<String> skills;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getSkills() {
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

}
