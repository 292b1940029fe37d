/*
 * Defines a callback that takes a message and its type and returns a processed message. Its enum
 * maps each of the three types to a dotted wire name that getTypeByVal matches.
 */
package com.quavador.dui.dds.agent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理cdm.error,rt.output,dm.output回调的接口
 */
public interface DMTaskCallback {

    /**
     *
     * @param message 当前命令的消息体
     * @param type 消息的类型
     * @return 处理后的消息体
     */
    JSONObject onDMTaskResult(JSONObject message, DMTaskCallback.Type type) throws InterruptedException, JSONException;


    /**
     *  <tt>cdm.error</tt>: cdm.error回调
     *
     *  <tt>rt.output</tt>：rt.output回调
     *
     *  <tt>dm.output</tt>：dm.output 回调
     */
    enum Type {
        DM_OUTPUT("dm.output"),
        RT_OUTPUT("rt.output"),
        CDM_ERROR("cdm.error");

        public String value;

        Type(String name) {
            this.value = name;
        }

        /**
         * The match is exact and case-sensitive. An unknown or null name returns null, so callers
         * must check the result before switching on it.
         */
        public static Type getTypeByVal(String type) {
            for (Type t : Type.values()) {
                if (t.value.equals(type)) {
                    return t;
                }
            }
            return null;
        }
    }
}
