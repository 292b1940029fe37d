// Stand-in for the Qihoo live cloud SDK entry point: holds the SDK config.
package com.qihoo.livecloud.sdk;

public class QHVCSdk {
    private static final QHVCSdk INSTANCE = new QHVCSdk();

    private volatile QHVCSdkConfig config = new QHVCSdkConfig();

    public static QHVCSdk getInstance() {
        return INSTANCE;
    }

    public QHVCSdkConfig getConfig() {
        return config;
    }

    public void init(QHVCSdkConfig config) {
        this.config = config == null ? new QHVCSdkConfig() : config;
    }
}
