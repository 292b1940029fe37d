package com.quavador.topic;

/**
 * A socket message on its way into the bus: its (possibly renamed) topic and decoded parts.
 */
public class TopicData extends ConvertResult {

    public TopicData(String topic) {
        super(topic);
    }

    public boolean isChanged() {
        return isTopicChanged();
    }
}
