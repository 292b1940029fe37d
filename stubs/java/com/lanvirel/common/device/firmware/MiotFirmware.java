// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: a device's firmware state
// as the firmware query reports it (versions, whether an OTA is running and its progress).
package com.lanvirel.common.device.firmware;

public class MiotFirmware {
    private boolean upgrading;
    private boolean latestVersion;
    private String currentVersion;
    private String newVersion;
    private int otaProgress;
    private String otaStatus;
    private String description;

    public MiotFirmware(boolean upgrading, boolean latestVersion, String currentVersion, String newVersion,
                        int otaProgress, String otaStatus, String description) {
        this.upgrading = upgrading;
        this.latestVersion = latestVersion;
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
        this.otaProgress = otaProgress;
        this.otaStatus = otaStatus;
        this.description = description;
    }

    public boolean isUpgrading() {
        return upgrading;
    }

    public boolean isLatestVersion() {
        return latestVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getLatestVersion() {
        return newVersion;
    }

    /** OTA progress 0..100; negative when the upgrade failed. */
    public int getOtaProgress() {
        return otaProgress;
    }

    public String getOtaStatus() {
        return otaStatus;
    }

    public String getDescription() {
        return description;
    }
}
