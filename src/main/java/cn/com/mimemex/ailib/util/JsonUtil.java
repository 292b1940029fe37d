/*
 * Null-tolerant wrappers over org.json reads. Each one catches JSONException, prints the stack
 * trace and returns a fallback instead of throwing. The fallback depends on the method: null for
 * getString and for a nested object by key, an empty object or array when parsing or reading
 * arrays, and 0 for numbers.
 */
package cn.com.mimemex.ailib.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject!=null) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null object and a missing key both give null.
        return null;
    }
    public static JSONObject getJSONObject(String jsonStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = (jsonStr == null) ? null : new JSONObject(jsonStr);  //将字符串转化为json对象
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Never returns null. Null input or text that is not a JSON object both give a new empty
        // JSONObject, e.g. "[1]" gives {}.
        if ((jsonObject==null)||(jsonStr==null)) {
         jsonObject = new JSONObject();
        }

        return jsonObject;
    }

    //key如果获取的是json数组，返回的jsonObject为null
    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        if (jsonObject!=null) {
            try {
                return jsonObject.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public static String getJSONObjectStr(JSONObject jsonObject, String key){
        JSONObject tmp = getJSONObject(jsonObject,key);
        if(tmp != null){
            return tmp.toString();
        }
        // Empty string when the key is absent or its value is not an object.
        return "";
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An out-of-range index or a non-object element leaves the fresh empty object in
            // place, so those cases still return a non-null object.
            jsonObject = jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        JSONArray jsonArray = new JSONArray();
        if (jsonObject!=null) {
            try {
                jsonArray = jsonObject.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null object, a missing key or a value that is not an array all give an empty array.
        return jsonArray;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        if (jsonObject==null) {
            // Returns 0 for a null object, a missing key or a value that cannot be converted,
            // which callers cannot tell apart from a stored 0. getDouble and getLong follow the
            // same rule.
            return 0;
        }
        int res = 0;
        try {
            res = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res ;
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        if (jsonObject==null) {
            return 0;
        }
        double res = 0;
        try {
            res = jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res ;
    }
    public static long getLong(JSONObject jsonObject, String key) {
        if (jsonObject==null) {
            return 0;
        }
        long res = 0;
        try {
            res = jsonObject.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res ;
    }
}
