package com.quavador.libcomm.business.topic;

/**
 * The table of socket topics whose payload has named parts: each nested class holds a TOPIC_NAME
 * and the part keys __0, __1, ... (see topic.TopicInfo). No such topic is defined here, so every
 * socket topic is converted part by part as text (topic.JavaTopicConverter's fallback).
 */
public class Topic {
}
