// Stand-in for the Talletro LAN library SDK: repeats the "all device information" request every
// second on its own thread and hands each answer to the listener until stopSendRequest().
package com.talletro.requestUtils.lanlibrary;

public class MulticastContinueLanClient {
    private static final long INTERVAL_MS = 1000;

    private final String port;
    private final LanTaskResultListener listener;
    private volatile boolean running;
    private Thread thread;

    public MulticastContinueLanClient(String port, LanTaskResultListener listener) {
        this.port = port;
        this.listener = listener;
    }

    public void connect() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    String result = ExternLanApi.getAllDeviceInformation(port);
                    if (running && listener != null) {
                        listener.OnLanResult(result);
                    }
                    try {
                        Thread.sleep(INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "MulticastContinueLanClient");
        thread.setDaemon(true);
        thread.start();
    }

    public void stopSendRequest() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
