package com.quavador.optional;

import com.quavador.tts.NbHandler;
import com.quavador.tts.NoOpNbHandler;
import com.quavador.tts.TtsEngine;
import com.quavador.websocket.OkSocketClient;
import com.quavador.websocket.SocketCallback;
import com.quavador.websocket.WebSocketClient2;

/**
 * Factory for optional SDK modules.
 * Returns real implementations when their classes can be loaded, fallbacks otherwise.
 * A {@link NoClassDefFoundError} marks the module as missing so it is not tried again.
 */
public final class OptionalFactory {

    /**
     * Each flag is set the first time that module's classes fail to load and is never cleared, so
     * later calls go straight to the fallback without retrying.
     */
    public static boolean nbUnavailable;
    public static boolean obUnavailable;

    /**
     * Returns the handler from {@link TtsEngine}, or {@link NoOpNbHandler#instance}
     * when its classes are missing.
     */
    public static NbHandler getNbHandler() {
        if (!nbUnavailable) {
            try {
                return TtsEngine.getHandler();
            } catch (NoClassDefFoundError e) {
                // Only NoClassDefFoundError is caught; any other error from getHandler still
                // reaches the caller.
                nbUnavailable = true;
            }
        }
        return NoOpNbHandler.instance;
    }

    /**
     * Create a WebSocket client.
     *
     * @return OkSocketClient or null if its classes are missing
     */
    public static WebSocketClient2 createObHandler(String url, SocketCallback callback) {
        if (!obUnavailable) {
            try {
                return new OkSocketClient(url, callback);
            } catch (NoClassDefFoundError e) {
                obUnavailable = true;
            }
        }
        // Callers must check for null, which is returned every time once obUnavailable is set.
        return null;
    }
}
