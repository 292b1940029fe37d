/*
 * Collects name and value pairs in insertion order in two parallel lists and turns them into a
 * JSONObject, its string, a JSON request body or a map. Each conversion builds a new object from
 * the lists on every call.
 */
package com.mimemex.mimemex_buried_point_log.http.retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数包装类：按添加顺序保存参数，可转成json请求体.
 */
public class MParams {

    private final List<String> mParamsNames = new ArrayList<>();
    private final List<Object> mParamsValues = new ArrayList<>();

    /**
     * Duplicate names are kept in the lists, and in the JSON and the map the later value wins.
     * Returning this lets calls be chained.
     */
    public MParams add(String name, Object value) {
        mParamsNames.add(name);
        mParamsValues.add(value);
        return this;
    }

    public int size() {
        return mParamsNames.size();
    }

    /**
     * A pair that JSONObject rejects is skipped.
     */
    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < size(); i++) {
            try {
                // JSONObject rejects, for example, a NaN or infinite double, and that pair is then
                // left out.
                jsonObject.put(mParamsNames.get(i), mParamsValues.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public String getJsonString() {
        return getJson().toString();
    }

    public RequestBody getJsonRequestBody() {
        return RequestBody.create(MediaType.parse("application/json"), getJsonString());
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < size(); i++) {
            map.put(mParamsNames.get(i), mParamsValues.get(i));
        }
        return map;
    }
}
