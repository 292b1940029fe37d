/*
 * Carries one wakeup result as seen by the caller: type, word, action, greeting, pinyin, speaker
 * traits and priority. It only stores values in public fields behind getters and setters, and adds
 * a toString for logging.
 */
package com.quavador.dds.libwakeup.bean;

public class WakeupResult {

    /**
     * Public fields can be set directly, and no accessor checks or transforms them.
     */
    public String action;
    public String age;
    public String gender;
    public String greeting;
    public String pinyin;
    public String priority;
    public int status;
    public String type;
    public String vprint;
    public String word;
    public String custom;

    public String getAction() {
        return action;
    }

    public String getAge() {
        return age;
    }

    public String getCustom() {
        return custom;
    }

    public String getGender() {
        return gender;
    }

    public String getGreeting() {
        return greeting;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getVprint() {
        return vprint;
    }

    public String getWord() {
        return word;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike the other setters, this one returns the same instance, so it can start or continue a
     * chain of calls on one object.
     */
    public WakeupResult setVprint(String vprint) {
        this.vprint = vprint;
        return this;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        // Writes the fields in a fixed order. Strings sit in single quotes and print null when
        // unset, while status and priority are printed bare even though priority is a String.
        final StringBuilder sb = new StringBuilder();
        sb.append("WakeupResult{");
        sb.append("type='").append(type).append('\'');
        sb.append(", word='").append(word).append('\'');
        sb.append(", action='").append(action).append('\'');
        sb.append(", greeting='").append(greeting).append('\'');
        sb.append(", pinyin='").append(pinyin).append('\'');
        sb.append(", gender='").append(gender).append('\'');
        sb.append(", age='").append(age).append('\'');
        sb.append(", vprint='").append(vprint).append('\'');
        sb.append(", status=").append(status);
        sb.append(", priority=").append(priority);
        sb.append(", custom='").append(custom).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
