package com.quavador.model2;

/** Payload bound to the DLA "add_dui_remind" action (DlaAction.getBindClazz); the code reads none of its fields. */
public class MediaItemList {
}
