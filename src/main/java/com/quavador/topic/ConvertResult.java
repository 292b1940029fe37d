/*
 * Carries the outcome of converting an incoming topic and its payload: the topic to use, the
 * converted objects, and whether the topic was replaced.
 */
package com.quavador.topic;

import android.text.TextUtils;

import java.util.List;

public class ConvertResult {
    public List<Object> objects;
    public boolean topicChanged;
    public String topic;

    public ConvertResult(String topic) {
        this.topic = topic;
    }

    /**
     * topicChanged is only ever set, never cleared, and only when TextUtils.equals finds a
     * difference. Setting the same topic again, or null over null, leaves it false.
     */
    public void setTopic(String topic) {
        if (!TextUtils.equals(this.topic, topic)) {
            this.topic = topic;
            topicChanged = true;
        }
    }

    public String getTopic() {
        return topic;
    }

    public boolean isTopicChanged() {
        return topicChanged;
    }

    public List<Object> getObjects() {
        return objects;
    }

    public void setObjects(List<Object> objects) {
        this.objects = objects;
    }
}
