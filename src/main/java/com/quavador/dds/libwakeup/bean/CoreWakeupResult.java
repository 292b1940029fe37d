/*
 * Holds the fields of one wakeup result reported by the core engine: confidence, frame counters,
 * the word, its origin and several version strings. It has no logic beyond plain getters and
 * setters over public fields and a toString for logging. Nothing in it validates or links the
 * values, so any combination can be stored.
 */
package com.quavador.dds.libwakeup.bean;

public class CoreWakeupResult {

    /**
     * Fields are public, so code may read and write them directly as well as through the
     * accessors, and both paths see the same value.
     */
    public double confidence;
    public String custom;
    public int frame;
    public String lib_version;
    public int major;
    public String origin;
    public int status;
    public String vad_version;
    public String version;
    public int wakeup_frame;
    public String wakeupFrom;
    public String wakeupWord;

    /**
     * Each getter and setter just returns or assigns its field, with no checks, defaults or
     * conversions.
     */
    public double getConfidence() {
        return confidence;
    }

    public String getCustom() {
        return custom;
    }

    public int getFrame() {
        return frame;
    }

    public String getLib_version() {
        return lib_version;
    }

    public int getMajor() {
        return major;
    }

    public String getOrigin() {
        return origin;
    }

    public int getStatus() {
        return status;
    }

    public String getVad_version() {
        return vad_version;
    }

    public String getVersion() {
        return version;
    }

    public String getWakeupFrom() {
        return wakeupFrom;
    }

    public String getWakeupWord() {
        return wakeupWord;
    }

    public int getWakeup_frame() {
        return wakeup_frame;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setLib_version(String lib_version) {
        this.lib_version = lib_version;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVad_version(String vad_version) {
        this.vad_version = vad_version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWakeupFrom(String wakeupFrom) {
        this.wakeupFrom = wakeupFrom;
    }

    public void setWakeupWord(String wakeupWord) {
        this.wakeupWord = wakeupWord;
    }

    public void setWakeup_frame(int wakeup_frame) {
        this.wakeup_frame = wakeup_frame;
    }

    @Override
    public String toString() {
        // Builds a single-line summary in a fixed order. String fields are wrapped in single
        // quotes, numbers are printed bare, and a null string appears as null. wakeupFrom is not
        // part of the text.
        final StringBuilder sb = new StringBuilder();
        sb.append("CoreWakeupResult{");
        sb.append("version='").append(version).append('\'');
        sb.append(", lib_version='").append(lib_version).append('\'');
        sb.append(", vad_version='").append(vad_version).append('\'');
        sb.append(", status=").append(status);
        sb.append(", wakeupWord='").append(wakeupWord).append('\'');
        sb.append(", major=").append(major);
        sb.append(", confidence=").append(confidence);
        sb.append(", frame=").append(frame);
        sb.append(", wakeup_frame=").append(wakeup_frame);
        sb.append(", origin='").append(origin).append('\'');
        sb.append(", custom='").append(custom).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
