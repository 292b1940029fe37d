// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): its start-up settings (debug switches, log tag and level).
package com.realsil.sdk.core;

public final class RtkConfigure {

    boolean debugEnabled;
    boolean printLog;
    String logTag = "Realsil";
    int globalLogLevel;

    public boolean isDebugEnabled() { return debugEnabled; }
    public boolean isPrintLog() { return printLog; }
    public String getLogTag() { return logTag; }
    public int getGlobalLogLevel() { return globalLogLevel; }

    public static final class Builder {
        private final RtkConfigure c = new RtkConfigure();

        public Builder debugEnabled(boolean v) { c.debugEnabled = v; return this; }
        public Builder printLog(boolean v) { c.printLog = v; return this; }
        public Builder logTag(String v) { c.logTag = v; return this; }
        public Builder globalLogLevel(int v) { c.globalLogLevel = v; return this; }
        public RtkConfigure build() { return c; }
    }
}
