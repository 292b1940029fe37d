package com.quavador.export.listeners;

import com.quavador.AIError;

/** Callbacks every export engine listener has: the init status and errors. */
public interface AIBaseListener {
    void onInit(int status);

    void onError(AIError error);
}
