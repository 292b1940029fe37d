/*
 * Collects request parameters as name/value pairs in two parallel lists, which add keeps at equal
 * length. The pairs can be turned into a JSONObject, a map, a JSON string or an OkHttp JSON
 * request body. getJson feeds getJsonString, which in turn feeds getJsonRequestBody and toString.
 * The other body builders take their own input and ignore the collected pairs.
 */
package com.mimemex.commonviomi.api.retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数包装类：按添加顺序保存参数，可转成json或json请求体.
 */
public class MParams {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Index i of both lists is one pair; a duplicate name is stored twice.
     */
    private final List<String> mParamsNames = new ArrayList<>();
    private final List<Object> mParamsValues = new ArrayList<>();

    /**
     * Returns this so calls can be chained.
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
                // For a repeated name, the later value replaces the earlier one in the object.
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

    public Map<String, Object> getMap() {
        // HashMap drops the insertion order, and as in getJson the last value for a repeated name
        // wins.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < size(); i++) {
            map.put(mParamsNames.get(i), mParamsValues.get(i));
        }
        return map;
    }

    /**
     * 参数转成json请求体
     */
    public RequestBody getJsonRequestBody() {
        // The body carries the UTF-8 JSON media type held in JSON.
        return RequestBody.create(JSON, getJsonString());
    }

    /**
     * 对象经gson转成json请求体，不使用已添加的参数
     */
    public RequestBody getJsonRequestBody(Object object) {
        return RequestBody.create(JSON, new Gson().toJson(object));
    }

    /**
     * 已拼好的json字符串转成请求体，不使用已添加的参数
     */
    public RequestBody getJsonStrRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }

    public RequestBody getJsonStringRequestBody(String json) {
        return getJsonStrRequestBody(json);
    }

    public RequestBody getStringJsonRequestBody(String json) {
        return getJsonStrRequestBody(json);
    }

    /**
     * 把若干值放进一个json数组
     */
    public static JSONArray getArray(Object... values) {
        JSONArray array = new JSONArray();
        // A null varargs array gives an empty JSON array.
        if (values != null) {
            for (Object value : values) {
                array.put(value);
            }
        }
        return array;
    }

    @Override
    public String toString() {
        return getJsonString();
    }
}
