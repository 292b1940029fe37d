package com.quavador.model2;

/** Payload bound to the DLA "sound" action (DlaAction.getBindClazz); the code reads none of its fields. */
public class RetryCount {
}
