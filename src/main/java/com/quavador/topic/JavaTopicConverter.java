/*
 * Turns the byte buffers of a native topic into a list of Java objects stored in a TopicData.
 * convertToJava first lets buildUploadDeviceTopic rewrite the upload.device topic, and otherwise
 * looks up the topic's socket key list through TopicParser. Without keys it uses
 * convertNativeTopic or plain string decoding. With keys, each buffer is decoded by the key at the
 * same position, and keys that name no type are collected into one JSON object.
 */
package com.quavador.topic;

import com.quavador.dui.manager.AIJavaException;
import com.quavador.bus3.BusLogger;
import com.quavador.logtag.LogTag;
import com.quavador.util.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将native topic数据转换为Java对象
 */
public class JavaTopicConverter {

    public static final String TAG = LogTag.of("TopicDataConvert2Java");

    /**
     * native -> java
     */
    public static TopicData convertToJava(String topic, byte[]... nativeData) {

        TopicData topicData = buildUploadDeviceTopic(topic, nativeData);
        // When buildUploadDeviceTopic has changed the topic, its result is returned here; for
        // other topics the same TopicData is filled below.
        if (topicData.isChanged()) {
            return topicData;
        }

        TopicInfo topicInfo = TopicParser.getInstance().getTopicInfo(topic);

        List<Object> javaData;

        if (topicInfo == null || topicInfo.isSocketKeyListEmpty()) {
            BusLogger.logFailure(TAG, "have data, but isSocketKeyEmpty, topic: " + topic);
            javaData = convertNativeTopic(topic, nativeData);
            // Fallback when convertNativeTopic yields nothing: each buffer becomes a String, and a
            // buffer that fails to decode, such as a null element, is added as the raw byte array.
            // With no buffers at all, the objects stay null.
            if (javaData == null && nativeData != null && nativeData.length > 0) {//兼容
                javaData = new ArrayList<>();
                for (byte[] byteData : nativeData) {
                    try {
                        String data = new String(byteData);
                        javaData.add(data);
                    } catch (Exception e) {
                        BusLogger.warn(TAG, "add as byte[] : " + e);
                        javaData.add(byteData);
                    }
                }
            }
            topicData.setObjects(javaData);
            return topicData;
        }

        javaData = new ArrayList<>();

        // Keyed topics must carry data; an empty or null array is an error, not an empty result.
        if (null == nativeData || nativeData.length == 0) {
            BusLogger.logFailure(TAG, "topic have no data, topic: " + topic);
            throw new RuntimeException(StringUtils2.concat("topic have no data, topic: ", topic));
        }

        JSONObject extractedJsonDataObject = null;

        JSONObject extraDataObject = new JSONObject();

        // Keys and buffers are matched by index, so key i decodes nativeData[i]; buffers beyond
        // the key count are ignored.
        for (int i = 0; i< topicInfo.getSocketKeyCount(); i++) {

            String socketKey = topicInfo.getSocketKey(i);

            if (i < nativeData.length) {

                byte[] byteData = nativeData[i];

                if ("BYTE".equals(socketKey)) {
                    javaData.add(byteData);

                } else if ("JSON".equals(socketKey)) {
                    try {
                        extractedJsonDataObject = new JSONObject(new String(byteData));
                    } catch (Exception e) {
                        // A buffer that is not valid JSON adds nothing, and
                        // extractedJsonDataObject keeps any object parsed earlier.
                        continue;
                    }
                    try {
                        javaData.add(extractedJsonDataObject);
                    } catch (Exception e) {
                        // 不会进这里了
                    }
                } else if ("JSONArray".equals(socketKey)) {
                    JSONArray jsonArray = null;
                    try {
                        String jsonArrayStr = new String(byteData);
                        // Invalid JSON array text is printed and skipped.
                        jsonArray = new JSONArray(jsonArrayStr);
                        javaData.add(jsonArray);
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                } else if ("STRING".equals(socketKey)) {
                    // A null STRING buffer is skipped, whereas a null BYTE buffer is still added.
                    if (null != byteData) {
                        String data = new String(byteData);
                        javaData.add(data);
                    }
                } else if (null != byteData) {//兼容子topic
                    // Any other key is treated as a field name: text wrapped in braces is stored
                    // as a nested JSONObject, anything else as trimmed text, e.g. key "reqId" with
                    // buffer " 42 " stores "42".
                    String data = new String(byteData).trim();
                    try {
                        if (data.startsWith("{") && data.endsWith("}")) {
                            extraDataObject.put(socketKey, new JSONObject(data));
                        } else {
                            extraDataObject.put(socketKey, data);
                        }
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                }
            } else {
                // Only the first missing buffer may be tolerated: keys [STRING, BYTE] with one
                // buffer log the missing BYTE and return one string, but keys [STRING, A, B] with
                // one buffer log A and then throw at B, and a missing JSON key always throws.
                if (nativeData.length != i) {
                    throw new RuntimeException(StringUtils2.concat("数据缺失 key: ", socketKey));
                } else if ("JSON".equals(socketKey)) {
                    throw new RuntimeException(StringUtils2.concat("数据没有最后一个 JSON_DATA 数据 topic: ", topic));
                } else {
                    StringUtils2.logWithTag("数据没有最后一个 key: ", socketKey, TAG);
                }
            }
        }

        // Named fields become a separate list entry only when no JSON element was parsed.
        // Otherwise they are copied into that JSON object through get. Same-named keys are
        // overwritten, and a key that fails is logged and skipped.
        if (extraDataObject.length() > 0) {
            if (null == extractedJsonDataObject) {
                javaData.add(extraDataObject);
            } else {
                Iterator<String> iterator = extraDataObject.keys();
                while(iterator.hasNext()){
                    String eachKey = iterator.next();
                    try {
                        extractedJsonDataObject.put(eachKey, extraDataObject.get(eachKey));
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                }
            }
        }

        topicData.setObjects(javaData);
        return topicData;
    }


    public static List<Object> convertNativeTopic(String topic, byte[]... nativeData) {
        List<Object> javaData = null;
        if (topic.startsWith("command://")
                || topic.startsWith("native://")) {
            if (null == nativeData || nativeData.length == 0) {
                return javaData;
            }
            if (nativeData.length == 1) {
                String data = new String(nativeData[0]).trim();
                if (data.startsWith("{")
                        && data.endsWith("}")) {
                    try {
                        javaData = new ArrayList<>(1);
                        javaData.add(new JSONObject(data));
                    } catch (JSONException e) {
                        javaData = null;
                        AIJavaException.printException(e);
                    }
                } else {
                    BusLogger.warn(TAG, "topic data is not JSON");
                }
            } else {
                BusLogger.warn(TAG, StringUtils2.newBuilder("topic have more than 1 data: ").append(nativeData.length).toString());
            }
        }
        return javaData;
    }

    /**
     * 将upload.device主题转换为system.settings主题，
     * 第一个数据中的首个键值对放入context，第二个数据作为reqId
     */
    public static TopicData buildUploadDeviceTopic(String topic, byte[]... nativeData) {
        // For any other topic the TopicData is returned without setObjects having been called.
        TopicData topicData = new TopicData(topic);
        if ("upload.device".equals(topic)) {
            topicData.setTopic("system.settings");
            if (nativeData == null || nativeData.length == 0) {
                BusLogger.warn(TAG, "topic should have least 1 data, topic: " + topic);
                return topicData;
            }
            JSONObject dataJsonObject = new JSONObject();
            String data = new String(nativeData[0]);
            try {
                // Example: buffers {"volume":5} and "r1" give
                // {"context":[{"key":"volume","value":"5"}],"reqId":"r1"}; only the first key the
                // iterator yields is used, and invalid JSON leaves context out while the object is
                // still added.
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> it = jsonObject.keys();
                if (it.hasNext()) {
                    String key1 = it.next();
                    String value = jsonObject.opt(key1).toString();
                    JSONObject obj = new JSONObject();
                    obj.put("key", key1);
                    obj.put("value", value);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(obj);
                    dataJsonObject.put("context", jsonArray);
                }
            } catch (Exception e) {
                BusLogger.warn(TAG, "Exception " + e);
            }
            if (nativeData.length > 1) {
                String reqId = new String(nativeData[1]);
                try {
                    dataJsonObject.put("reqId", reqId);
                } catch (Exception e) {
                }
            }
            topicData.setObjects(new ArrayList<Object>());
            topicData.getObjects().add(dataJsonObject);
        }
        return topicData;
    }
}
