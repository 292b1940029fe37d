/*
 * Wraps an OkHttp WebSocket behind WebSocketClient2 and relays its lifecycle and text events to a
 * SocketCallback. All instances share one lazily built OkHttpClient, and constructing an instance
 * immediately starts connecting to the given URL. SocketListener hands the callback this wrapper
 * rather than the raw WebSocket, so callers reply through sendText, sendBytes, close and cancel.
 */
package com.quavador.websocket;

import java.util.concurrent.TimeUnit;

import com.quavador.dns.CustomDns;
import com.quavador.optional.FeatureFlags;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class OkSocketClient implements WebSocketClient2 {
    public WebSocket webSocket;
    /**
     * Shared by every instance; volatile together with the double-checked lock in the constructor,
     * so only one client is built and other threads see it fully built.
     */
    public volatile static OkHttpClient client;
    static final class SocketListener extends WebSocketListener {
        public SocketCallback callback;
        public WebSocketClient2 client;

        public SocketListener(WebSocketClient2 client, SocketCallback callback) {
            this.client = client;
            this.callback = callback;
        }

        @Override
        public final void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            if (callback != null) {
                callback.onClosed(client, code, reason);
            }
        }

        @Override
        public final void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            if (callback != null) {
                callback.onClosing(client, code, reason);
            }
        }

        @Override
        public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            if (callback != null) {
                callback.onFailure(client, t);
            }
        }

        @Override
        public final void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            if (callback != null) {
                // Only text frames are forwarded; binary frames reach OkHttp's default handler,
                // which does nothing.
                callback.onMessage(text);
            }
        }

        @Override
        public final void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            if (callback != null) {
                callback.onOpen(client);
            }
        }
    }

    public OkSocketClient(String url, SocketCallback callback) {
        if (client == null) {
            synchronized (OkSocketClient.class) {
                if (client == null) {
                    // These settings take effect only when the first instance is built, including
                    // whether the custom DNS is used; pingInterval 0 turns off keep-alive pings.
                    OkHttpClient.Builder builder = new OkHttpClient().newBuilder().pingInterval(0, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .connectTimeout(30, TimeUnit.SECONDS);
                    if (FeatureFlags.customDnsEnabled) {
                        builder.dns(new CustomDns());
                    }
                    client = builder.build();
                }
            }
        }
        Request request = new Request.Builder().url(url).build();
        // OkHttp connects asynchronously, so onOpen or onFailure arrives later on OkHttp's thread.
        webSocket = client.newWebSocket(request, new SocketListener(this, callback));
    }

    @Override
    public final boolean sendBytes(byte[] bytes) {
        // OkHttp's send only enqueues; it returns false when the socket is closing or closed, or
        // its outgoing buffer is full.
        return webSocket == null ? false : webSocket.send(ByteString.of(bytes));
    }

    @Override
    public final boolean sendText(String text) {
        return webSocket == null ? false : webSocket.send(text);
    }

    @Override
    public final boolean close() {
        // Starts a normal closure with code 1000 and no reason; cancel instead drops the
        // connection at once without the close handshake.
        return webSocket == null ? false : webSocket.close(1000, null);
    }


    @Override
    public final void cancel() {
        if (webSocket != null) webSocket.cancel();
    }

}
