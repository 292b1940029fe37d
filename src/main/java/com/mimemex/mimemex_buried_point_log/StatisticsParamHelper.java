/*
 * Collects name/value pairs in insertion order and turns them into request payloads. The payloads
 * are a plain map, multipart part maps (where File values become file parts), JSON bodies, strings
 * or objects, or a query string. Duplicate names are kept in the lists. Every map or JSON output
 * keeps the last value for a name, but toString repeats each pair. An UploadListener set
 * beforehand is attached to file parts by getFileListenerParams.
 */
package com.mimemex.mimemex_buried_point_log;

import com.google.gson.Gson;
import com.mimemex.mimemex_buried_point_log.http.retrofit.CountingRequestBody;
import com.mimemex.mimemex_buried_point_log.http.retrofit.UploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数包装类.
 *
 */
public class StatisticsParamHelper {
    /**
     * Parallel lists: position i in one pairs with position i in the other. They stay aligned
     * because add is the only method that writes to them.
     */
    private final List<String> mParamsNames = new ArrayList<>();
    private final List<Object> mParamsValues = new ArrayList<>();
    /**
     * Read only when getFileListenerParams builds its parts, so set it before that call.
     */
    UploadListener mLoadListener;

    /**
     * 设置上传的监听状态，添加进度条.
     */
    public StatisticsParamHelper setLoadListener(UploadListener loadListener) {
        mLoadListener = loadListener;
        return this;
    }

    /**
     * 添加要上传的参数.
     * @param name  名字
     * @param value 内容
     */
    public StatisticsParamHelper add(String name, Object value) {
        // No duplicate or null check; repeated names are all stored.
        mParamsNames.add(name);
        mParamsValues.add(value);
        return this;
    }

    public int size() {
        return mParamsNames != null ? mParamsNames.size() : 0;
    }

    private String name(int i) {
        return mParamsNames.get(i);
    }

    private Object value(int i) {
        return mParamsValues.get(i);
    }

    /**
     * MetohdPost参数，Form格式的参数请过它!!!
     */
    public Map<String, Object> getParams() {
        // HashMap keys are unique, so a repeated name keeps its last value, and insertion order is
        // lost.
        Map<String, Object> configs = new HashMap<>();
        int length = size();
        for (int i = 0; i < length; i++) {
            configs.put(name(i), value(i));
        }
        return configs;
    }

    /**
     * MetohdPost上传文件.
     */
    public Map<String, RequestBody> getFileParams() {
        Map<String, RequestBody> configs = new HashMap<>();
        int length = size();
        for (int i = 0; i < length; i++) {
            Object content = value(i);
            if (content instanceof File) {
                // The key splices a filename into the part name, so when it is placed inside
                // name="..." the header also carries the filename. For example, name "img" at
                // position 2 gives img"; filename="file2.png. The index counts every pair, not
                // only the files, and the extension is always .png.
                configs.put(name(i) + "\"; filename=\"file" + i + ".png"
                        , RequestBody.create(MediaType.parse("image/*"), (File) content));

            } else {
                // Non-file values go through String.valueOf, so a null value is sent as the text
                // "null".
                configs.put(name(i)
                        , RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(content)));
            }
        }
        return configs;
    }

    /**
     * 上传json object.
     */
    public Map<String, RequestBody> getJsonFileParams() {
        Map<String, RequestBody> configs = new HashMap<>();
        int length = size();
        for (int i = 0; i < length; i++) {
            Object content = value(i);
            if (content instanceof File) {
                configs.put(name(i) + "\"; filename=\"file" + i + ".json"
                        , RequestBody.create(MediaType.parse("text/*"), (File) content));

            } else {
                configs.put(name(i)
                        , RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(content)));
            }
        }
        return configs;
    }

    /**
     * MetohdPost上传文件,上传时的进度监听.
     * 进度的回调 {@link #setLoadListener}.
     */
    public Map<String, RequestBody> getFileListenerParams() {
        Map<String, RequestBody> configs = new HashMap<>();
        int length = size();
        for (int i = 0; i < length; i++) {
            Object content = value(i);
            if (content instanceof File) {
                // The file body is wrapped so upload progress reaches mLoadListener; if none was
                // set, null is passed to the wrapper.
                configs.put(name(i) + "\"; filename=\"file" + i + ".png"
                        , new CountingRequestBody(
                                RequestBody.create(MediaType.parse("image/*"), (File) content)
                                , mLoadListener));
            } else {
                configs.put(name(i)
                        , RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(content)));
            }

        }
        return configs;
    }

    /**
     * MetohdPost参数，参数格式请使用json格式提交
     *
     * @return json格式的请求数据
     */
    public RequestBody getJsonRequestBody() {
        JSONObject jsonObject = new JSONObject();
        int length = size();
        for (int i = 0; i < length; i++) {
            try {
                // A repeated name overwrites the earlier value. A rejected put, such as a null
                // name or a non-finite number, is logged and that pair is skipped.
                jsonObject.put(name(i), value(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The body holds this helper's pairs, unlike the overload that takes an object.
        return RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    }

    /**
     * MetohdPost参数，参数格式请使用json格式提交
     *
     * @return json格式的请求数据
     */
    public String getJsonString() {
        JSONObject jsonObject = new JSONObject();
        int length = size();
        for (int i = 0; i < length; i++) {
            try {
                jsonObject.put(name(i), value(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * MetohdPost参数，参数格式请使用json格式提交
     *
     * @return json格式的请求数据
     */
    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        int length = size();
        for (int i = 0; i < length; i++) {
            try {
                jsonObject.put(name(i), value(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 获取参数map.
     *
     * @return 参数名与参数值的map
     */
    public Map<String, Object> getMap() {
        Map<String, Object> jsonObject = new HashMap<>();
        int length = size();
        for (int i = 0; i < length; i++) {
            jsonObject.put(name(i), value(i));
        }
        return jsonObject;
    }

    /**
     * 获取gson对象请求体数据.
     */
    public RequestBody getJsonRequestBody(Object object) {
        // Serialises only the given object and ignores the added pairs; a new Gson is made on each
        // call.
        Gson gson = new Gson();
        return RequestBody.create(MediaType.parse("application/json"), gson.toJson(object));
    }

    /**
     * 获取json字符串请求体数据.
     */
    public RequestBody getJsonStrRequestBody(String jsonStr) {
        // The string is sent as given, without any JSON check.
        return RequestBody.create(MediaType.parse("application/json"), jsonStr);
    }

    /**
     * 普通参数拼接类型.
     */
    @Override
    public String toString() {
        if (size() > 0) {
            // For example, pairs (a,1) and (b,null) give "?a=1&b=null". Values are not
            // URL-encoded, and the substring cuts off the trailing '&'.
            StringBuilder parmasStr = new StringBuilder("?");
            int length = size();
            for (int i = 0; i < length; i++) {
                parmasStr.append(name(i) + "=" + value(i) + "&");
            }
            return parmasStr.substring(0, parmasStr.length() - 1);

        } else {
            return "";
        }
    }

}
