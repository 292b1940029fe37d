package model.bean;

/**
 * H5Msg
 */

public class H5UpgradeMsg {
    public String url = "";//H5下载地址
    public String upgradeDescription = ""; //升级包的描述信息
    /**
     * Defaults to "1.0", so an unset minimum is still a comparable version string.
     */
    public String minAppVersion = "1.0"; //H5升级对应的最低APP版本
    public int versionCode;//版本号
}
