/*
 * Serializable holder for a device's firmware state: the current and latest version strings,
 * whether an update is processing, its step and a description. hasNew is the only logic; it
 * compares the two version strings exactly and does not order versions.
 */
package com.mimemex.iot.bean;

import java.io.Serializable;

/**
 * 设备固件信息
 */
public class VFirmware implements Serializable {
    private String currentFwAddMcuVer;
    private String latestFwAddMcuVer;
    private boolean processing;
    private int fwStep;
    private String description;

    public String getCurrentFwAddMcuVer() {
        return currentFwAddMcuVer;
    }

    public void setCurrentFwAddMcuVer(String currentFwAddMcuVer) {
        this.currentFwAddMcuVer = currentFwAddMcuVer;
    }

    public String getLatestFwAddMcuVer() {
        return latestFwAddMcuVer;
    }

    public void setLatestFwAddMcuVer(String latestFwAddMcuVer) {
        this.latestFwAddMcuVer = latestFwAddMcuVer;
    }

    /** A newer firmware is offered: the latest version is known and differs from the current one. */
    public boolean hasNew() {
        // Examples: current "1.0" and latest "1.0" gives false; latest "1.1" gives true; a null or
        // empty latest gives false; a null current with latest "1.1" gives true. A latest lower
        // than current also counts as new, because only string equality is checked.
        return latestFwAddMcuVer != null && !latestFwAddMcuVer.isEmpty() && !latestFwAddMcuVer.equals(currentFwAddMcuVer);
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public int getFwStep() {
        return fwStep;
    }

    public void setFwStep(int fwStep) {
        this.fwStep = fwStep;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Lists every field, unset strings as "null".
        return "VFirmware{" + "currentFwAddMcuVer=" + currentFwAddMcuVer + ", latestFwAddMcuVer=" + latestFwAddMcuVer + ", processing=" + processing + ", fwStep=" + fwStep + ", description=" + description + "}";
    }
}
