package com.quavador.engine;

/** Callbacks of a wakeup kernel (results, wakeup audio and info), as the wakeup nodes receive them. */
public interface WakeupCallback extends com.quavador.R.WakeupCallback {
}
