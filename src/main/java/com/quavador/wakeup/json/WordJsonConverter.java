/*
 * Contract for converting one WakeupWord to a JSON object and a list of them to a JSON array.
 */
package com.quavador.wakeup.json;

import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface WordJsonConverter {
    JSONObject toJson(WakeupWord itemUserData);

    JSONArray toJsonArray(List<WakeupWord> list);
}
