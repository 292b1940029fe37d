/*
 * Receives WebSocket lifecycle events and incoming text; every event except onMessage passes the
 * client that raised it.
 */
package com.quavador.websocket;

public interface SocketCallback {

    public void onOpen(WebSocketClient2 webSocket);

    public void onClosing(WebSocketClient2 webSocket, int code, String reason);

    public void onFailure(WebSocketClient2 webSocket, Throwable t);

    public void onClosed(WebSocketClient2 webSocket, int code, String reason);

    public void onMessage(String s);
}
