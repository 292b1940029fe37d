package com.quavador.listener;

public interface WakeupEngineListener {
}
