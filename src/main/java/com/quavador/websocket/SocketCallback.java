package com.quavador.websocket;

/**
 * called from OkHttp threads; binary frames never reach onMessage
 */
public interface SocketCallback {

    public void onOpen(WebSocketClient2 webSocket2);

    public void onClosing(WebSocketClient2 webSocket2, int code, String reason);

    public void onFailure(WebSocketClient2 webSocket2, Throwable t);

    public void onClosed(WebSocketClient2 webSocket2, int code, String reason);

    public void onMessage(String s);
}
