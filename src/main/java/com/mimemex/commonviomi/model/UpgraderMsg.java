package com.mimemex.commonviomi.model;

/**
 * UserDefine
 */

public class UpgraderMsg {
    /**
     * latestVersion is an int here, unlike the String in AppUpgradeMsg.
     */
    public int latestVersion = 0;
    public String upgradeDescription = "";
    public String url = "";
}
