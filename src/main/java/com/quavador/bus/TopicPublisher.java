package com.quavador.bus;

public class TopicPublisher {
}
