/*
 * Minimal WebSocket connection operations: send text or bytes, close, or cancel.
 */
package com.quavador.websocket;

public interface WebSocketClient2 {

    boolean sendBytes(byte[] bytes);

    boolean sendText(String text);

    boolean close();

    void cancel();
}
