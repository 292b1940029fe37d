/*
 * Holds the settings of one wakeup word as string fields plus a greeting list, filled through
 * chained setters that each return this. Turning it into JSON is delegated to the
 * WordJsonConverter in createEngine, which receives the whole object. createEngine has to be set,
 * through setCreateEngine or a subclass, before toJsonObject or toJsonString is called.
 */
package com.quavador.dui.dds.agent.wakeup.word;

import android.text.TextUtils;

import com.quavador.wakeup.json.ConverterSetter;
import com.quavador.wakeup.json.WordJsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WakeupWord implements ConverterSetter {

    public String name;
    public String pinyin;
    public String threshold;
    public String threshold2;
    /**
     * Starts empty rather than null; setGreetings may replace it with the caller's own list.
     */
    public List<String> greetingList = new ArrayList<>();
    public String action;
    public WordJsonConverter createEngine;
    public String dcheck;
    public String major;
    /**
     * Kept as text. isIncrementWord treats only the exact value "true" as set, so the default
     * "false" and any other string mean not incremental.
     */
    public String incrementWord = "false";
    public String priority = "0";

    @Override
    public void setCreateEngine(WordJsonConverter createEngine) {
        this.createEngine = createEngine;
    }

    /**
     * Returns null only when the converter returns null instead of an object.
     */
    public String toJsonString() {
        JSONObject jsonObj = toJsonObject();
        if(jsonObj != null){
            return jsonObj.toString();
        }

        return null;
    }

    /**
     * Null and empty greetings are ignored, so this method never adds blank entries to the list.
     */
    public WakeupWord addGreeting(String greeting) {
        if(!TextUtils.isEmpty(greeting)) {
            greetingList.add(greeting);
        }
        return this;
    }

    public JSONObject toJsonObject() {
        return createEngine.toJson(this);
    }

    public String getAction() {
        return action;
    }

    public String getDcheck() {
        return dcheck;
    }

    public List<String> getGreetingList() {
        return greetingList;
    }

    public String getIncrementWord() {
        return incrementWord;
    }

    public String getMajor() {
        return major;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPriority() {
        return priority;
    }

    public String getThreshold2() {
        return threshold2;
    }

    public String getThreshold() {
        return threshold;
    }

    /**
     * The match is case-sensitive, so "TRUE" or " true" give false, and a null value gives false
     * as well.
     */
    public boolean isIncrementWord() {
        if (TextUtils.equals("true", incrementWord)) {
            return true;
        }
        return false;
    }

    public WakeupWord setAction(String action) {
        this.action = action;
        return this;
    }

    public WakeupWord setDcheck(String dcheck) {
        this.dcheck = dcheck;
        return this;
    }

    /**
     * @param greetings 唤醒问候语
     */
    public WakeupWord setGreetings(ArrayList<String> greetings) {
        // A non-empty list is stored as given, not copied, so later changes by the caller show in
        // greetingList. Null or an empty list clears the current list in place instead, which also
        // empties a list stored by an earlier call.
        if(greetings != null && greetings.size() > 0) {
            this.greetingList = greetings;
        }else {
            greetingList.clear();
        }
        return this;
    }

    public WakeupWord setIncrementWord(String incrementWord) {
        this.incrementWord = incrementWord;
        return this;
    }

    public WakeupWord setMajor(String major) {
        this.major = major;
        return this;
    }

    /**
     * @param pinyin 唤醒词拼音
     */
    public WakeupWord setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public WakeupWord setPriority(String priority) {
        this.priority = priority;
        return this;
    }

    public WakeupWord setThreshold(String threshold) {
        this.threshold = threshold;
        return this;
    }

    /**
     *
     * @param word 唤醒词
     */
    public WakeupWord setWord(String word) {
        this.name = word;
        return this;
    }


    @Override
    public String toString() {
        return "WakeupWord{" +
                "name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", threshold='" + threshold + '\'' +
                ", threshold2='" + threshold2 + '\'' +
                ", greetingList=" + greetingList +
                ", action='" + action + '\'' +
                ", mCreateEngine=" + createEngine +
                ", dcheck='" + dcheck + '\'' +
                ", major='" + major + '\'' +
                ", incrementWord='" + incrementWord + '\'' +
                ", priority='" + priority + '\'' +
                '}';
    }

    /**
     * This is the only setter in the class that writes threshold2; the one-argument setThreshold
     * leaves it unchanged.
     */
    public WakeupWord setThreshold(String threshold, String threshold2) {
        this.threshold = threshold;
        this.threshold2 = threshold2;
        return this;
    }

}
