/*
 * Pairs a device id and its model with the launcher version String reported for it; did is the
 * only field that identifies the device, and the version is kept as text, not as a number.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Launcher (screen app) version of one device, answered by getLauncherInfoByDids.
 */
public class LauncherInfoBean implements Serializable {
    private String did;
    private String model;
    private String launcherVersion;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLauncherVersion() {
        return launcherVersion;
    }

    public void setLauncherVersion(String launcherVersion) {
        this.launcherVersion = launcherVersion;
    }

}
