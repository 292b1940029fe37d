// Stand-in for the Tencent IM SDK (imsdk): SDK settings given to TIMManager.init.
package com.tencent.imsdk;

public class TIMSdkConfig {

    private final int sdkAppId;
    private boolean logPrintEnabled;
    private int logLevel;
    private String logPath;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        this.logPrintEnabled = enable;
        return this;
    }

    public boolean isLogPrintEnabled() {
        return logPrintEnabled;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public TIMSdkConfig setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }

    public String getLogPath() {
        return logPath;
    }
}
