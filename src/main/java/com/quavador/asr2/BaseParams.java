package com.quavador.asr2;

import org.json.JSONObject;

/**
 * @hide
 * Base of the engine parameter classes: the engine name, its thread settings and log tag, and the
 * JSON the parameters are sent as.
 */
public abstract class BaseParams {
    public String engineName;
    public int threadCount;
    public int threadPriority;
    public String tag;

    protected void initDefaults() {
        threadCount = 0;
        threadPriority = 0;
    }

    protected void applyDefaults() {
        initDefaults();
    }

    public final void setEngineName(String engineName) {
        this.engineName = engineName;
    }

    public final String getEngineName() {
        return engineName;
    }

    public final void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public final void setThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    /** The base has no parameters to send. */
    public JSONObject toJSONObject() {
        return new JSONObject();
    }
}
