/*
 * Resource config for a language engine: it carries a resource path, a net path and a language
 * code that defaults to Languages.CHINESE. toJson() writes the prof entry and only the paths that
 * are non-empty; the language is not written into the JSON. The enabled state lives in its own
 * active field rather than the inherited enabled one, through the overridden isEnabled and
 * setEnabled.
 */
package com.quavador.config;

import android.text.TextUtils;

import com.quavador.common.Log;
import com.quavador.lite.Languages;

import org.json.JSONException;
import org.json.JSONObject;

public final class LanguageResourceConfig extends BaseConfig {

    public String resBinPath;
    public String netBinPath;

    //识别语言
    public String language = Languages.CHINESE.getLanguage();
    public boolean active = true;

    /**
     * 设置语言。
     */
    public final void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 设置资源包的路径。
     */
    public final void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    public final void setNetBinPath(String netBinPath){
        this.netBinPath = netBinPath;
    }


    /**
     * Returns the shallow copy from BaseConfig.copy(); the cast holds because Object.clone keeps
     * the runtime class.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (LanguageResourceConfig) super.copy();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("prof", Log.parseDuiliteLog());
            if (!TextUtils.isEmpty(resBinPath)) {
                json.put("resBinPath", resBinPath);
            }

            if (!TextUtils.isEmpty(netBinPath)) {
                json.put("netBinPath", netBinPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final boolean isEnabled() {
        return this.active;
    }

    public final String getLanguage() {
        return this.language;
    }

    @Override
    public final void setEnabled(boolean enable) {
        this.active = enable;
    }
}
