package com.quavador.model2;

/** Payload bound to the DLA "query_chat_unread" action (DlaAction.getBindClazz); the code reads none of its fields. */
public class ApiResult {
}
