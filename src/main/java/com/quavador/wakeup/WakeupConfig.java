/*
 * Holds the wakeup mode, word list, current word and type, bus client, status and several flags as
 * public mutable fields with plain accessors. Setters for registering, recording, status and near
 * wakeup return this so they can be chained; the others return nothing. No setter checks its
 * input.
 */
package com.quavador.wakeup;

import com.quavador.dui.BusClient;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.Collection;

/**
 * <pre>
 * 类描述：唤醒配置数据
 * </pre>
 */
public class WakeupConfig {

    public int mode;

    /**
     * Keeps the reference passed to setWords, so later changes to that collection show through
     * here.
     */
    public Collection<WordBean> words;

    public String word;

    public String type;

    public BusClient busClient;

    public int status;

    public boolean nearWakeup;

    /**
     * Being public, these fields can be written directly. Since the setters only assign, that
     * gives the same result as calling them.
     */
    public boolean registering;
    public boolean recording;
    public boolean enabled;

    public void setMode(int mode) {

        this.mode = mode;
    }



    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public String getWord() {
        return word;
    }

    public String getType() {
        return type;
    }

    public Collection<WordBean> getWords() {
        return words;
    }

    public boolean isNearWakeup() {
        return nearWakeup;
    }
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistering() {
        return registering;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setWords(Collection<WordBean> words) {
        this.words = words;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WakeupConfig setRegistering(boolean registering) {
        this.registering = registering;
        return this;
    }

    public WakeupConfig setRecording(boolean recording) {
        this.recording = recording;
        return this;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Returns this, e.g. setStatus(1).setNearWakeup(true).
     */
    public WakeupConfig setStatus(int status) {
        this.status = status;
        return this;
    }

    public BusClient getBusClient() {
        return busClient;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBusClient(BusClient busClient) {
        this.busClient = busClient;
    }

    public WakeupConfig setNearWakeup(boolean nearWakeup) {
        this.nearWakeup = nearWakeup;
        return this;
    }
}
