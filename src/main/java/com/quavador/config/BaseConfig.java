/*
 * Base of the config objects: it holds labels, an extras map, an enabled flag that starts true, a
 * verbose flag and a mode that starts at -1. clone() goes through copy(), whose Object.clone makes
 * a shallow copy, so labels and extras stay shared between the original and the copy. toJson()
 * here returns an empty object; subclasses such as ResourceConfig replace it with their own keys.
 */
package com.quavador.config;

import android.content.Context;

import com.quavador.global.SdkGlobals;

import java.util.Map;

import org.json.JSONObject;

public class BaseConfig implements Cloneable {
    public String[] labels;
    public Map<String, String> extras;
    public boolean enabled = true;
    public boolean verbose = false;
    public int mode = -1;

    public void setEnabled(boolean enable){
        this.enabled = enable;
    }
    public final void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }
    public final String[] getLabels() {
        return labels;
    }
    public final void setLabels(String[] labels) {
        this.labels = labels;
    }
    public final void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
    public final Map<String, String> getExtras() {
        return extras;
    }
    public final boolean isVerbose() {
        return verbose;
    }
    public BaseConfig copy() throws CloneNotSupportedException {
        return (BaseConfig) super.clone();
    }
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        return result;
    }
    public final void setMode(int mode) {
        this.mode = mode;
    }
    public final int getMode() {
        return mode;
    }
    public boolean isEnabled(){
        return enabled;
    }

    /**
     * Not kept per instance: every config reads the same SdkGlobals.context.
     */
    public Context getContext(){
        return SdkGlobals.context;
    }
}
