/*
 * Receives a DlaMessage together with the id of its target.
 */
package com.quavador.callback;

import com.quavador.action.DlaMessage;

public interface ActionCallback {

    void onMessage(DlaMessage message, String targetId);
}
