package com.quavador.model2;

/** Payload bound to the DLA "custom_content/custom_control" action (DlaAction.getBindClazz); the code reads none of its fields. */
public class Payload {
}
