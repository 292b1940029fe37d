/*
 * Converts card parameter strings into values: one method turns a value into a number according to
 * a two-entry type list, the other scales and formats a numeric string.
 */
package com.mimemex.devicelib.card.utils;

import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.utils.VLog;

import java.util.List;

public class ParamsUtils {
   private static final String TAG = "ParamsUtils";
    private static final String TYPE_JSONARRAY = "JSONArray";
    private static final String TYPE_JSONOBJECT = "JSONObject";
    private static final String TYPE_INT = "int";
    private static final String TYPE_FLOAT = "float";
    private static final String TYPE_DOUBLE = "double";

    /**
     * 根据card 的param type 将目标值解析成一个object 类型
     *
     * @param param_type
     * @param value
     * @return
     */
    public static Object parseParamType(List<DeviceCard.Cards.CardItems.ParamType> param_type, String value) {
        // The type list must be exactly [container, element]; with any other size, or a container
        // other than "JSONArray", the error is logged and the raw string returned.
        if (param_type.size() != 2) {
            VLog.e(TAG, "parseParamType  ERROR!!!");
        } else {
            if (!TYPE_JSONARRAY.equals(param_type.get(0).getType())) {
                VLog.e(TAG, "parseParamType  " + "unsupport " + param_type.get(0).getType() + " !!!");
            } else {
                switch (param_type.get(1).getType()) {
                    case TYPE_DOUBLE:
                        return Double.parseDouble(value);
                    case TYPE_FLOAT:
                        return Float.parseFloat(value);
                    case TYPE_INT:
                        // Parsed as float and truncated, so "3.7" becomes 3; any other element
                        // type returns the string unchanged.
                        return (int) Float.parseFloat(value);
                }
            }
        }
        return value;
    }


    public static String parseValueFormat(String value, float param_rate, String param_format) {
        // A rate of 0 means no scaling; otherwise e.g. value "25", rate 0.1 and format "%.1f" give
        // "2.5", and a non-numeric value comes back as given.
        if (param_rate == 0) {
            return value;
        }
        try {
            value = String.format(param_format, Float.parseFloat(value) * param_rate);
        } catch (NumberFormatException e) {
            return value;
        }
        return value;
    }
}
