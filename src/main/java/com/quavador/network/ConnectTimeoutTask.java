/*
 * Timer task for a WebsocketClient connect attempt; it reaches the client only through the
 * client's static accessors for state, timer, socket and listener.
 */
package com.quavador.network;

import com.quavador.bus3.BusLogger;

import com.mimemex.vlog.Vlog;

public class ConnectTimeoutTask implements Runnable {
    private final WebsocketClient websocketClient;

    public ConnectTimeoutTask(WebsocketClient websocketClient) {
        this.websocketClient = websocketClient;
    }

    @Override
    public void run() {
        BusLogger.debug("WebsocketClient", "timer delay end, do runnable...");
        // connect timed out: close the flow, stop the timer and report the error
        WebsocketClient.setState(websocketClient, 2);
        WebsocketClient.cancelTimer(websocketClient);
        // With no socket the task returns after the state change and timer cancel, so the listener
        // gets no error and the end log is not written.
        if (WebsocketClient.getSocket(websocketClient) == null) {
            return;
        }
        if (WebsocketClient.getListener(websocketClient) != null) {
            Vlog.d("WebsocketClient", "websocket connect timeout");
            WebsocketClient.getListener(websocketClient).onError("network error, connect asr server timeout");
        }
        BusLogger.debug("WebsocketClient", "do delay runnable end...");
    }
}
