package com.quavador.model2;

/** Payload bound to the DLA "bluetooth" action (DlaAction.getBindClazz); the code reads none of its fields. */
public class Timeout {
}
