/*
 * Collects wake-word settings and renders them as a JSON object holding one "env" string. When
 * words is null, defaultEnv is emitted verbatim and every other array is ignored. Otherwise
 * buildEnvString joins each configured array into a "key=v1,v2;" segment in a fixed key order.
 * getResourcePath appends "/wakeup" to the SDK-wide resource directory when no explicit path is
 * set. toString returns the JSON text.
 */
package com.quavador.asr2;

import android.text.TextUtils;

import com.quavador.config.SdkGlobals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * 本地唤醒配置参数类
 */
public final class LocalWakeupParams extends BaseParams {
    /**
     * Written as "vad=<n>;" in the built env string, and used only when words is non-null.
     */
    public int vad = 1;
    public boolean enabled = true;
    /**
     * Whether this is null decides between the built env string and defaultEnv.
     */
    public String[] words;
    public boolean debugMode = false;
    public String defaultEnv = "words=ni hao xiao chi;thresh=0.100;major=1;";
    /**
     * Each of these arrays is stored by reference as given. Except thresh, each one adds its key
     * to the env only when non-null.
     */
    public String[] custom;
    public String[] net;
    public String[] threshLow;
    public String[] threshHigh;
    public String[] dcheck;
    public String[] thresh;
    public String resourcePath;

    public LocalWakeupParams() {
        // These inherited setters fix the engine name, thread settings and tag for every instance.
        setEngineName("cn.wakeup");
        setThreadCount(0);
        setThreadPriority(0);
        setTag("LocalWakeupDnnParams");
    }

    public final void setThresh(String[] thresh) {
        // A null is replaced with an empty array, which produces "thresh=" with no values after
        // it.
        if (thresh == null) {
            this.thresh = new String[0];
        } else {
            this.thresh = thresh;
        }
    }

    public final void setWords(String[] words) {
        this.words = words;
    }

    public final void setDebug(boolean debug) {
        debugMode = debug;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setCustom(String[] custom) {
        this.custom = custom;
    }

    public final void setVad(int vad) {
        this.vad = vad;
    }

    public final void setThreshHigh(String[] threshHigh) {
        this.threshHigh = threshHigh;
    }

    public final void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public final boolean isDebug() {
        return debugMode;
    }

    @Override
    public final String toString() {
        return toJSONObject().toString();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String[] getWords() {
        return words;
    }

    public final String getResourcePath() {
        // If resourcePath is empty and resourceDir is "/res", this returns "/res/wakeup". If both
        // are empty, the stored resourcePath (possibly null) is returned unchanged.
        if (TextUtils.isEmpty(resourcePath) && !TextUtils.isEmpty(SdkGlobals.resourceDir)) {
            return SdkGlobals.resourceDir + "/wakeup";
        }
        return resourcePath;
    }

    public final void setDcheck(String[] dcheck) {
        this.dcheck = dcheck;
    }

    public final void setNet(String[] net) {
        this.net = net;
    }

    public final void setThreshLow(String[] threshLow) {
        this.threshLow = threshLow;
    }

    @Override
    public final JSONObject toJSONObject() {
        JSONObject newObject = new JSONObject();
        JSONObject json = newObject;

        // A JSONException is caught and printed, so an object is always returned, possibly without
        // "env".
        try {
            if (words != null) {
                json.put("env", this.buildEnvString());
            } else {
                json.put("env", this.defaultEnv);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    // 按 "key=v1,v2;" 的格式拼接唤醒 env 字符串
    private String buildEnvString() {
        // Precondition: words is non-null, since toJSONObject calls this only in that case.
        // Example: words {"a","b"}, thresh {"0.1","0.2"}, vad 1 gives
        // "words=a,b;major=1,1;thresh=0.1,0.2;vad=1;". An empty words array gives "words=major=".
        StringBuilder values = new StringBuilder();
        StringBuilder majors = new StringBuilder();
        StringBuilder env = new StringBuilder();

        int i;
        for (i = 0; i < words.length; ++i) {
            values.append(this.words[i]);

            // Each word gets a major flag of 1, so the major list always has as many entries as
            // words.
            majors.append("1");
            if (i == words.length - 1) {
                values.append(";");
                majors.append(";");
            } else {
                values.append(",");
                majors.append(",");
            }
        }

        env.append("words=");
        env.append(values);
        env.append("major=");
        env.append(majors);

        // The builder is replaced before each list, so values from one key never leak into the
        // next.
        values = new StringBuilder();

        // The null check lets a thresh that was never set emit a bare "thresh=", which is
        // immediately followed by "vad=".
        for (i = 0; thresh != null && i < thresh.length; ++i) {
            values.append(this.thresh[i]);
            if (i == thresh.length - 1) {
                values.append(";");
            } else {
                values.append(",");
            }
        }

        env.append("thresh=");
        env.append(values);

        env.append("vad=");
        env.append(vad);
        env.append(";");

        // Optional keys follow in the order dcheck, custom, net, thresh_high, thresh_low. An empty
        // array adds its key with no values and no semicolon.
        if (dcheck != null) {
            values = new StringBuilder();

            for (i = 0; i < dcheck.length; ++i) {
                values.append(this.dcheck[i]);
                if (i == dcheck.length - 1) {
                    values.append(";");
                } else {
                    values.append(",");
                }
            }
            env.append("dcheck=");
            env.append(values.toString());

        }

        if (custom != null) {
            values = new StringBuilder();
            for (i = 0; i < custom.length; ++i) {
                values.append(this.custom[i]);
                if (i == custom.length - 1) {
                    values.append(";");
                } else {
                    values.append(",");
                }
            }
            env.append("custom=");
            env.append(values.toString());
        }

        if (net != null) {
            values = new StringBuilder();
            for (i = 0; i < net.length; ++i) {
                values.append(this.net[i]);
                if (i == net.length - 1) {
                    values.append(";");
                } else {
                    values.append(",");
                }
            }
            env.append("net=");
            env.append(values.toString());
        }
        if (threshHigh != null) {
            values = new StringBuilder();
            for (i = 0; i < threshHigh.length; ++i) {
                values.append(threshHigh[i]);
                if (i == threshHigh.length - 1) {
                    values.append(";");
                } else {
                    values.append(",");
                }
            }
            // The env keys use underscores, even though the field names are camel case.
            env.append("thresh_high=");
            env.append(values.toString());
        }
        if (threshLow != null) {
            values = new StringBuilder();
            for (i = 0; i < threshLow.length; ++i) {
                values.append(threshLow[i]);
                if (i == threshLow.length - 1) {
                    values.append(";");
                } else {
                    values.append(",");
                }
            }
            env.append("thresh_low=");
            env.append(values.toString());
        }
        return env.toString();
    }
}
