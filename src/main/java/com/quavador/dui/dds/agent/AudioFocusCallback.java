/*
 * Declares two no-argument, no-result hooks, onRequest and onAbandon, for implementers.
 */
package com.quavador.dui.dds.agent;

public interface AudioFocusCallback {
    public void onRequest();
    public void onAbandon();
}
