/*
 * Holds the shared engine settings (cache level, retry count, priority, cache flag, resource path,
 * debug flag and engine type) as public fields with final accessors. Subclasses must supply
 * isValid and getName. Setters store values as given, with no range or null checks. clone
 * delegates to super.clone and is exposed publicly. getResolvedPath falls back to the SDK-wide
 * resource directory when no per-engine path is set.
 */
package com.quavador.asr2;

import android.text.TextUtils;

import com.quavador.config.SdkGlobals;

import org.json.JSONObject;

/**
 * @hide
 * 引擎参数抽象类
 */
public abstract class EngineParams extends BaseParams
        implements Cloneable {

    /**
     * Default values: cache level 3, no retries, priority 0, cache on, empty path, debug off.
     */
    public int cacheLevel = 3;
    public int retryTimes = 0;
    public int priority = 0;
    public boolean useCache = true;
    public String resourcePath = "";
    public boolean debugMode = false;

    public String engineType = "cloud";

    public EngineParams() {
        // This runs after the field initializers above, so any value it assigns overrides those
        // defaults.
        initDefaults();
    }

    public final int getRetryTimes() {
        return this.retryTimes;
    }

    public final boolean isUseCache() {
        return this.useCache;
    }

    public final boolean isDebugMode() {
        return this.debugMode;
    }

    public final void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public abstract boolean isValid();

    /**
     * Returns null unless a subclass overrides it, so callers must handle a null result.
     */
    public JSONObject toJsonObject() {
        return null;
    }

    @Override
    public Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }

    public final void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public final void setCacheLevel(int cacheLevel) {
        this.cacheLevel = cacheLevel;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public final void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public final void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getEngineType() {
        return this.engineType;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so the result is never null. For example,
     * resourcePath "" with resourceDir "/res" gives "/res". If both are empty, the result is "".
     */
    public String getResolvedPath() {
        if (!TextUtils.isEmpty(this.resourcePath)) {
            return this.resourcePath;
        } else {
            return !TextUtils.isEmpty(SdkGlobals.resourceDir) ? SdkGlobals.resourceDir : "";
        }
    }

    public abstract String getName();

    public final int getCacheLevel() {
        return this.cacheLevel;
    }

    public final int getPriority() {
        return this.priority;
    }
}
