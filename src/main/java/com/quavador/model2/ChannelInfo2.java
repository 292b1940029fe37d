package com.quavador.model2;

/** Payload bound to the DLA "box_like" action (DlaAction.getBindClazz); the code reads none of its fields. */
public class ChannelInfo2 {
}
