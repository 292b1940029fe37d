// Stand-in for the speech SDK's native cloud-dialogue bridge (a websocket to the vendor's speech
// cloud, run in a .so): there is no cloud here, so it never connects.
package com.quavador.clouddm;

public class Bridge {
    private final BridgeListener listener;

    public Bridge(BridgeListener listener) {
        this.listener = listener;
    }

    public void init() {
    }

    public boolean connect(String url) {
        if (listener != null) {
            listener.onError("bridge unavailable: " + url);
        }
        return false;
    }

    public boolean isRunning() {
        return false;
    }

    public void sendStart(String data) {
    }

    public void sendText(String text) {
    }

    public void sendBytes(byte[] data) {
    }

    public void close() {
    }

    public void release() {
    }
}
