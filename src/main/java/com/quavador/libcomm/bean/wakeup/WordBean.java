/*
 * Plain mutable holder for one wake-up word's settings. Every field has a getter and setter with
 * no checks, so any value, including null, is stored and returned exactly as given.
 */
package com.quavador.libcomm.bean.wakeup;

import org.json.JSONArray;

/**
 * One wake-up word as the kernels and the wake-up node use it.
 */
public class WordBean {
    private String name;
    private String pinyin;
    private String type;
    private String action;
    /**
     * The getter hands out this same JSONArray reference, so a caller that edits the returned
     * array also changes the array held by the bean.
     */
    private JSONArray greeting;
    private String priority;
    /**
     * Primitive float, so a bean whose threshold was never set reads 0.0 rather than null.
     */
    private float threshold;
    private float thresh2;
    private String major;
    private String dcheck;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public JSONArray getGreeting() { return greeting; }
    public void setGreeting(JSONArray greeting) { this.greeting = greeting; }
    public String getPriority() { return priority; }
    public void setPriority(String priority) { this.priority = priority; }
    public float getThreshold() { return threshold; }
    public void setThreshold(float threshold) { this.threshold = threshold; }
    public float getThresh2() { return thresh2; }
    public void setThresh2(float thresh2) { this.thresh2 = thresh2; }
    public String getMajor() { return major; }
    public void setMajor(String major) { this.major = major; }
    public String getDcheck() { return dcheck; }
    public void setDcheck(String dcheck) { this.dcheck = dcheck; }

    @Override
    public String toString() {
        // Only four fields are printed; two beans that differ in any other field can print the
        // same text. A null field prints as "null".
        return "WordBean{name=" + name + ", pinyin=" + pinyin + ", type=" + type + ", threshold=" + threshold + "}";
    }
}
