package model.bean;

/**
 * App升级Msg
 */

public class AppUpgradeMsg {
    /**
     * Strings start empty rather than null, and versionCode starts at 0.
     */
    public String url = "";//app下载地址
    public String latestVersion = ""; //app版本
    public int versionCode;//app版本序列号
    public String upgradeDescription = "";//app升级包描述信息
}
