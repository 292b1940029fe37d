package com.mimemex.viomidevice.model.bean;

/**
 * Upgrade information of a model's plugin package, parsed from the plugin upgrade answer.
 */
public class ModelPluginInfo {
    public String url;
    public String upgradeDescription;
    public int platformVersionCode;
    public String minAppVersion;
}
