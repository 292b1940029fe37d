/*
 * Websocket connection with a connect timeout. connect closes any previous socket, sets the state
 * to connecting, opens a new OkSocketClient and schedules ConnectTimeoutTask on a single timer
 * thread shared by every client. onOpen cancels the timer and marks the client connected. Failure
 * and close callbacks move it to closed, but only when they come from the current socket. setState
 * notifies the listener only on a real change, and both send methods refuse data unless the state
 * is connected.
 */
package com.quavador.network;

import com.quavador.bus3.BusLogger;
import com.quavador.websocket.OkSocketClient;
import com.quavador.websocket.SocketCallback;
import com.quavador.websocket.WebSocketClient2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Websocket connection to a speech server: connects with a timeout (ConnectTimeoutTask reports
 * "connect timeout" when the socket did not open in time), sends text and audio, and reports
 * its state, messages and errors to one listener.
 */
public class WebsocketClient implements SocketCallback {
    public static final String TAG = "WebsocketClient";
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CLOSED = 2;

    /**
     * One daemon thread serves the timeouts of every client, so it never keeps the process alive,
     * and one slow timeout task delays the others.
     */
    private static final ScheduledExecutorService timerExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "websocket-timer");
        t.setDaemon(true);
        return t;
    });

    private final WebsocketListener listener;
    private WebSocketClient2 socket;
    private ScheduledFuture<?> timer;
    /**
     * Starts closed. It is volatile because send and getState read it without taking the lock.
     */
    private volatile int state = STATE_CLOSED;

    public WebsocketClient(WebsocketListener listener) {
        this.listener = listener;
    }

    public synchronized void connect(String url, long timeoutMs) {
        // Cancels an earlier attempt's timeout first, so that timeout cannot report against this
        // new connection.
        cancelTimer(this);
        // Closes the previous socket before replacing it. Its later callbacks then fail the
        // identity check in onFailure and onClosed and are ignored.
        if (socket != null) {
            socket.close();
        }
        setState(this, STATE_CONNECTING);
        socket = new OkSocketClient(url, this);
        timer = timerExecutor.schedule(new ConnectTimeoutTask(this), timeoutMs, TimeUnit.MILLISECONDS);
    }

    public boolean send(String text) {
        // The field is read once into a local, so a concurrent close that nulls it cannot cause a
        // null dereference between the check and the send. When the client is not connected, the
        // method returns false and the data is dropped, not queued.
        WebSocketClient2 s = socket;
        return state == STATE_CONNECTED && s != null && s.sendText(text);
    }

    public boolean send(byte[] data) {
        WebSocketClient2 s = socket;
        return state == STATE_CONNECTED && s != null && s.sendBytes(data);
    }

    public synchronized void close() {
        cancelTimer(this);
        if (socket != null) {
            socket.close();
            socket = null;
        }
        setState(this, STATE_CLOSED);
    }

    public int getState() {
        return state;
    }

    public static void setState(WebsocketClient client, int state) {
        // For example, calling close() on a client that is already closed neither logs nor
        // notifies the listener.
        if (client.state == state) {
            return;
        }
        client.state = state;
        BusLogger.debug(TAG, "state -> " + state);
        if (client.listener != null) {
            client.listener.onStateChanged(state);
        }
    }

    public static void cancelTimer(WebsocketClient client) {
        ScheduledFuture<?> t = client.timer;
        if (t != null) {
            // cancel(false) lets a timeout task that is already running finish; it only stops one
            // that has not started.
            t.cancel(false);
            client.timer = null;
        }
    }

    public static WebSocketClient2 getSocket(WebsocketClient client) {
        return client.socket;
    }

    public static WebsocketListener getListener(WebsocketClient client) {
        return client.listener;
    }

    @Override
    public void onOpen(WebSocketClient2 webSocket) {
        // Cancels the timer so that a successful open is not followed by a timeout report.
        cancelTimer(this);
        setState(this, STATE_CONNECTED);
    }

    @Override
    public void onClosing(WebSocketClient2 webSocket, int code, String reason) {
        BusLogger.debug(TAG, "closing " + code + " " + reason);
    }

    @Override
    public void onFailure(WebSocketClient2 webSocket, Throwable t) {
        // After close() the field is null, so a late failure from the closed socket is dropped and
        // no error reaches the listener.
        if (webSocket != socket) {
            return;
        }
        cancelTimer(this);
        setState(this, STATE_CLOSED);
        if (listener != null) {
            listener.onError("network error, " + t);
        }
    }

    @Override
    public void onClosed(WebSocketClient2 webSocket, int code, String reason) {
        if (webSocket != socket) {
            return;
        }
        cancelTimer(this);
        setState(this, STATE_CLOSED);
    }

    @Override
    public void onMessage(String s) {
        // Messages are forwarded whatever the state is and whichever socket sent them.
        if (listener != null) {
            listener.onMessage(s);
        }
    }
}
