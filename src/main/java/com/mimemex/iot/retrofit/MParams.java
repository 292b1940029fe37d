package com.mimemex.iot.retrofit;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数: keeps the order of add; turns into a JSON object, a JSON string or a JSON body.
 */
public class MParams {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public MParams add(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        for (int i = 0; i < names.size(); i++) {
            try {
                object.put(names.get(i), values.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public String getJson() {
        return getJsonObject().toString();
    }

    public RequestBody getJsonRequestBody() {
        return RequestBody.create(JSON, getJson());
    }

    /**
     * A body of the given JSON text; the added pairs are not used.
     */
    public RequestBody getStringJsonRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }

    @Override
    public String toString() {
        return getJson();
    }
}
