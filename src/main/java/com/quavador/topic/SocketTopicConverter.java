/*
 * Converts Java objects into the list a native topic socket expects, the reverse of
 * JavaTopicConverter. Without a socket key list from TopicParser, objects pass through as byte
 * arrays or strings. With one, each key picks its value by type from the arguments, and keys that
 * name no type are read as fields from the single JSONObject argument.
 */
package com.quavador.topic;

import com.quavador.bus3.BusLogger;
import com.quavador.logtag.LogTag;
import com.quavador.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocketTopicConverter {

  public static final String TAG = LogTag.of("TopicDataConvert2Socket");

  public static List<Object> convertToSocket(String topic, Object... javaData) {
    List<Object> nativeData = null;

    TopicInfo topicInfo = TopicParser.getInstance().getTopicInfo(topic);

    if (topicInfo == null || topicInfo.isSocketKeyListEmpty()) {
      // No data and no keys gives null; otherwise byte arrays are kept and every other object,
      // null included, becomes String.valueOf text, e.g. 5 becomes "5" and null becomes "null".
      if (null != javaData && javaData.length > 0) {
        BusLogger.logFailure(TAG, "have data, but isSocketKeyEmpty, topic: " + topic);
        nativeData = new ArrayList<>();
        for (Object obj : javaData) {
          if (obj instanceof byte[]) {
            nativeData.add(obj);
          } else {
            nativeData.add(String.valueOf(obj));
          }
        }
      }
      return nativeData;
    }

    nativeData = new ArrayList<>();

    if (null == javaData || javaData.length == 0) {
      BusLogger.logFailure(TAG, "topic have no data, topic: " + topic);
      throw new RuntimeException(StringUtils2.concat("topic have no data, topic: ", topic));
    }

    JSONObject extraDataObject = null;
    int countJSONObject = 0;
    // At most one JSONObject is allowed, because it serves both the JSON key and every named-field
    // key.
    for (Object obj : javaData) {
      if (obj instanceof JSONObject) {
        extraDataObject = (JSONObject) obj;
        countJSONObject++;
      }
    }

    if (countJSONObject > 1) {
      BusLogger.logFailure(TAG, "countJSONObject " + countJSONObject);
      BusLogger.logFailure(TAG, "one topic should have max 1 JSONObject, topic: " + topic);
      throw new RuntimeException(StringUtils2.concat("one topic should have max 1 JSONObject, topic: ", topic));
    }

    BusLogger.debug(TAG, StringUtils2.newBuilder("SocketKeys: ").append(topicInfo.getSocketKeyList()).toString());

    for (int i = 0; i< topicInfo.getSocketKeyCount(); i++) {

      String socketKey = topicInfo.getSocketKey(i);

      // Typed keys take the first argument of the matching type, whatever its position, so two
      // BYTE keys both receive the same array; a missing type throws.
      if ("BYTE".equals(socketKey)) {
        byte[] byteData = null;
        for (Object obj : javaData) {
          if (obj instanceof byte[]) {
            byteData = (byte[]) obj;
            break;
          }
        }
        if (null == byteData) {
          throw new RuntimeException("topic have no BYTE_DATA type data");
        }
        nativeData.add(byteData);
      } else if ("JSON".equals(socketKey)) {
        String stringData = null;
        for (Object obj : javaData) {
          if (obj instanceof JSONObject) {
            stringData = obj.toString();
            break;
          }
        }
        if (null == stringData) {
          throw new RuntimeException("topic have no JSON_DATA type data");
        }
        nativeData.add(stringData);
      } else if ("JSONArray".equals(socketKey)) {
        String stringData = null;
        for (Object obj : javaData) {
          if (obj instanceof JSONArray) {
            stringData = obj.toString();
            break;
          }
        }
        if (null == stringData) {
          throw new RuntimeException("topic have no JSON_ARRAY_DATA type data");
        }
        nativeData.add(stringData);
      } else if ("STRING".equals(socketKey)) {
        String stringData = null;
        for (Object obj : javaData) {
          if (obj instanceof String) {
            stringData = (String) obj;
            break;
          }
        }
        if (null == stringData) {
          throw new RuntimeException("topic have no STRING_DATA type data");
        }
        nativeData.add(stringData);
      } else {
        // Named keys read their field with optString, giving "" when the field or the JSONObject
        // is absent; e.g. keys [JSON, reqId] with {"reqId":"a"} give the object text and "a".
        String stringData = "";
        if (null != extraDataObject) {
          stringData = extraDataObject.optString(socketKey, "");
        }
        nativeData.add(stringData);
      }

    }

    // On this path the result has exactly one entry per key, in key order.
    return nativeData;
  }

}
