/*
 * Serializes two optional values to JSON, omitting each when it holds its "unset" value. speechLen
 * is written only when above 0, and doa only when 0 or more. For example, speechLen 0 with doa 2
 * yields {"doa":2}.
 */
package com.quavador.asr2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * MDS 参数配置类
 */
public final class MdsParams extends BaseParams {
    public int speechLen;

    /**
     * The default of -1 keeps doa out of the JSON.
     */
    public int doa = -1;

    @Override
    public final JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            if (speechLen > 0) {
                json.put("speechLen", speechLen);
            }
            if (doa >= 0) {
                json.put("doa", doa);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public final void setSpeechLen(int speechLen) {
        this.speechLen = speechLen;
    }

    public final void setDoa(int doa) {
        this.doa = doa;
    }

    @Override
    public final String toString() {
        // Shows the raw fields, including values that toJSONObject omits.
        return "MdsParams{" + "speechLen=" + speechLen +
                ", doa=" + doa +
                '}';
    }
}
