/*
 * Fallback converter: toJson returns an empty JSONObject and toJsonArray returns null, whatever
 * the input. WordBuilderFactory hands it out for WakeupType ordinals it has no case for.
 */
package com.quavador.wakeup.json;

import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptyWordJsonBuilder implements WordJsonConverter {

    public static EmptyWordJsonBuilder create() {
        return new EmptyWordJsonBuilder();
    }

    @Override
    public JSONObject toJson(WakeupWord wakeupWordBean) {
        return new JSONObject();
    }

    @Override
    public JSONArray toJsonArray(List<WakeupWord> list) {
        return null;
    }
}
