/*
 * Reads the declared fields of a topic definition class by reflection and splits them into a topic
 * name, an ordered list of socket payload types, and a map of the remaining field values as
 * strings. TOPIC_NAME supplies the name. The fields __0 to __9, taken in order up to the first
 * missing one, supply the socket keys. parse throws when BYTE, JSON, JSONArray or STRING appears
 * more than once among those keys.
 */
package com.quavador.topic;

import com.quavador.dui.manager.AIJavaException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicInfo {
    public static final String TOPIC_NAME_FIELD = "TOPIC_NAME";
    /**
     * At most ten payload positions are read, and a gap ends the list. For example, __0 and __2
     * without __1 yield one key and leave __2 in fieldMap.
     */
    public static final String[] SOCKET_KEY_FIELDS = {"__0", "__1", "__2", "__3", "__4", "__5", "__6", "__7", "__8", "__9"};
    public Class clazz;
    public String topicName;
    public final Map<String, String> fieldMap = new HashMap<>();
    public final List<String> socketKeyList = new ArrayList<>();

    public TopicInfo() {}

    /**
     * Resets every field first, so one TopicInfo can be parsed again for another class. A field
     * that cannot be accessed is printed and skipped.
     */
    public void parse(Class clazz) {
        this.clazz = clazz;
        fieldMap.clear();
        topicName = null;
        this.socketKeyList.clear();
        Field[] declaredFields = clazz.getDeclaredFields();
        if (declaredFields != null && declaredFields.length > 0) {
            for (Field field : declaredFields) {
                try {
                    if (TOPIC_NAME_FIELD.equals(field.getName())) {
                        // String.valueOf turns a null TOPIC_NAME value into the text "null", which
                        // hasTopicName then accepts as a name.
                        topicName = String.valueOf(field.get(clazz));
                    } else {
                        fieldMap.put(field.getName(), String.valueOf(field.get(clazz)));
                    }
                } catch (IllegalAccessException e) {
                    AIJavaException.printException(e);
                }
            }
        }
        // The fields __0, __1, ... list the payload types of a topic in order
        if (hasTopicName()) {
            // Socket keys are collected only for classes with a topic name; otherwise any __n
            // fields remain ordinary fieldMap entries.
            for (int i = 0; i < SOCKET_KEY_FIELDS.length; i++) {
                String key = SOCKET_KEY_FIELDS[i];
                if (!fieldMap.containsKey(key)) {
                    break;
                }
                this.socketKeyList.add(fieldMap.get(key));
                // Removing the key leaves fieldMap holding only the non-socket fields.
                fieldMap.remove(key);
            }
        }
        // For example, keys [STRING, BYTE, STRING] pass the BYTE check and then throw on a STRING
        // count of 2. The exception propagates out of the TopicInfo(Class) constructor and
        // therefore out of TopicParser.
        if (!this.socketKeyList.isEmpty()) {
            int byteCount = countSocketKey("BYTE");
            if (byteCount > 1) {
                throw new RuntimeException("BYTE_DATA size should not large lan 1, count:" + byteCount);
            }
            int jsonCount = countSocketKey("JSON");
            if (jsonCount > 1) {
                throw new RuntimeException("JSON_DATA size should not large lan 1, count:" + jsonCount);
            }
            int jsonArrayCount = countSocketKey("JSONArray");
            if (jsonArrayCount > 1) {
                throw new RuntimeException("JSON_ARRAY_DATA size should not large lan 1, count:" + jsonArrayCount);
            }
            int stringCount = countSocketKey("STRING");
            if (stringCount > 1) {
                throw new RuntimeException("STRING_DATA size should not large lan 1, count:" + stringCount);
            }
        }
    }

    public Map<String, String> getFieldMap() {
        return fieldMap;
    }

    public int getSocketKeyCount() {
        return socketKeyList.size();
    }

    public List<String> getSocketKeyList() {
        return socketKeyList;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * An empty name counts as no name, the same as null.
     */
    public boolean hasTopicName() {
        String topicName = this.topicName;
        return topicName != null && topicName.length() > 0;
    }

    public boolean isFieldMapEmpty() {
        return fieldMap.isEmpty();
    }

    public boolean isSocketKeyListEmpty() {
        return socketKeyList.isEmpty();
    }

    @Override
    public String toString() {
        return "TopicInfo{clazz=" + clazz + ", fieldMap=" + fieldMap + ", socketKeyList=" + socketKeyList
                + ", topicName='" + topicName + '\'' + '}';
    }

    public TopicInfo(Class clazz) {
        parse(clazz);
    }

    private int countSocketKey(String key) {
        int count = 0;
        for (int i = 0; i < socketKeyList.size(); i++) {
            if (key.equals(socketKeyList.get(i))) {
                count++;
            }
        }
        return count;
    }

    public Class getClazz() {
        return clazz;
    }

    /**
     * Out-of-range indexes, negatives included, give null instead of throwing.
     */
    public String getSocketKey(int index) {
        if (index >= 0 && index < socketKeyList.size()) {
            return socketKeyList.get(index);
        }
        return null;
    }
}
