/*
 * Receives websocket state codes, messages and errors; ConnectTimeoutTask sends connect timeouts
 * to onError.
 */
package com.quavador.network;

public interface WebsocketListener {

    void onStateChanged(int state);

    void onMessage(String message);

    void onError(String message);
}
