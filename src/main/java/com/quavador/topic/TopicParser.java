/*
 * Builds a single map from topic name to TopicInfo by walking Topic and every class nested in it,
 * at any depth. getInstance creates the one parser with double-checked locking on the volatile
 * instance field. The map is filled entirely in the constructor and only read afterwards through
 * getTopicInfo.
 */
package com.quavador.topic;

import com.quavador.libcomm.business.topic.Topic;
import com.quavador.util.TagHelper;

import java.util.HashMap;
import java.util.Map;

public class TopicParser {
    public static volatile TopicParser instance;
    public static final String TAG = TagHelper.build("TopicParser");
    public Map<String, TopicInfo> topicMap;

    public TopicParser() {
        (topicMap = new HashMap<>()).clear();
        loadTopics();
        // Prints the loaded map to standard output once, when the singleton is built.
        System.out.println(topicMap);
    }

    public static TopicParser getInstance() {
        TopicParser instance = TopicParser.instance;
        if (instance == null) {
            synchronized (TopicParser.class) {
                instance = TopicParser.instance;
                if (instance == null) {
                    instance = new TopicParser();
                    TopicParser.instance = instance;
                }
            }
        }
        return instance;
    }

    private void loadTopics() {
        parseClass(Topic.class);
    }

    // Walks the class and its nested classes, collecting their topic definitions
    private void parseClass(Class clazz) {
        TopicInfo topicInfo = new TopicInfo(clazz);
        if (topicInfo.hasTopicName()) {
            this.topicMap.put(topicInfo.getTopicName(), topicInfo);
        } else if (!topicInfo.isFieldMapEmpty()) {
            Map<String, String> fieldMap = topicInfo.getFieldMap();
            for (String key : fieldMap.keySet()) {
                this.topicMap.put(fieldMap.get(key), null);
            }
        }
        // Nested classes are visited after their enclosing class, depth first, so every level
        // below Topic is reached.
        Class[] declaredClasses = clazz.getDeclaredClasses();
        if (declaredClasses != null && declaredClasses.length > 0) {
            for (Class nestedClass : declaredClasses) {
                parseClass(nestedClass);
            }
        }
    }

    public TopicInfo getTopicInfo(String topic) {
        return topicMap.get(topic);
    }
}
