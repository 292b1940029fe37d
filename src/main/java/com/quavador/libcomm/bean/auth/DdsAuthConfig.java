/*
 * Mutable holder of authentication settings whose fields are all public, read and written directly
 * with no validation. Only sdkName and needReplaceProfile start with set values ("dds_android" and
 * true), and messageQueueMaxSize stays 0 until assigned.
 */
package com.quavador.libcomm.bean.auth;

/**
 * dds auth 的配置信息
 */
public class DdsAuthConfig {

    /**
     * 认证的方式
     * 类型详细见{@link AuthType}
     */
    public String authType;

    /**
     * 认证服务器
     */
    public String authServer;

    /**
     * licence id
     */
    public String licenceId;

    /**
     * api key
     */
    public String apiKey;

    /**
     * 产品的 ProductKey
     */
    public String productKey;

    /**
     * 产品秘钥
     */
    public String productSecret;

    /**
     * 产品ID
     */
    public String productId;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 设备的名称
     */
    public String deviceName;

    /**
     * sdk 版本
     */
    public String sdkVersion;

    /**
     * profile 文件路径
     */
    public String profilePath;

    /**
     * sdk 名称
     */
    public String sdkName = "dds_android";

    /**
     * 自定义 sha256
     */
    public String customSha256;

    /**
     * 是否替换 profile，默认为 true
     */
    public boolean needReplaceProfile = true;

    /**
     * 离线 profile 文件名
     */
    public String offlineProfileName;

    /**
     * 缓存路径
     */
    public String cachePath;

    /**
     * 授权消息队列缓存大小
     */
    public int messageQueueMaxSize;

    @Override
    public String toString() {
        // Fields appear in declaration order. String fields are single-quoted, so a null one
        // prints as 'null', while the boolean and the int are unquoted. The queue size is shown
        // under the label maxMessageQueueSize rather than its field name.
        return "DdsAuthConfig{" +
                "authType='" + authType + '\'' +
                ", authServer='" + authServer + '\'' +
                ", licenceId='" + licenceId + '\'' +
                ", apiKey='" + apiKey + '\'' +
                ", productKey='" + productKey + '\'' +
                ", productSecret='" + productSecret + '\'' +
                ", productId='" + productId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", profilePath='" + profilePath + '\'' +
                ", sdkName='" + sdkName + '\'' +
                ", customSha256='" + customSha256 + '\'' +
                ", needReplaceProfile=" + needReplaceProfile +
                ", offlineProfileName='" + offlineProfileName + '\'' +
                ", cachePath='" + cachePath + '\'' +
                ", maxMessageQueueSize=" + messageQueueMaxSize +
                '}';
    }
}
