/*
 * Keeps three speaker attributes (gender, age bracket and emotion) as plain strings and turns them
 * into a JSONObject. toString is built on toJSON, so both give the same keys.
 */
package com.quavador.libcomm.bean.asrpp;

import android.text.TextUtils;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONObject;

/**
 * {
 * "gender":性别,
 * "age":年龄段,
 * "emotion":情绪
 * }
 */
public class AsrppResult {

    /**
     * 性别
     */
    public String gender;
    /**
     * 年龄段
     */
    public String age;
    /**
     * 情绪
     */
    public String emotion;

    public String getAge() {
        return age;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getGender() {
        return gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Only non-empty fields are added, because TextUtils.isEmpty is true for both null and "".
     * With only gender set, the result has just the gender key. Any exception from put is passed
     * to AIJavaException.printException, and the object is still returned with whatever keys it
     * already holds.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(gender)) {
                json.put("gender", gender);
            }
            if (!TextUtils.isEmpty(age)) {
                json.put("age", age);
            }
            if (!TextUtils.isEmpty(emotion)) {
                json.put("emotion", emotion);
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
