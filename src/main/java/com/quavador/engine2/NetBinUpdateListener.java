/*
 * Logs the result of a net-bin path update under the LocalAsrProxy tag. failed and success differ
 * only in the word logged, and neither calls anything else.
 */
package com.quavador.engine2;

import com.quavador.export.listeners.AIUpdateListener;
import com.quavador.bus3.BusLogger;

public class NetBinUpdateListener implements AIUpdateListener {

    private final LocalAsrProxy localAsrProxy;

    public NetBinUpdateListener(LocalAsrProxy localAsrProxy) {
        this.localAsrProxy = localAsrProxy;
    }

    @Override
    public void failed() {
        BusLogger.debugObjs(LocalAsrProxy.TAG, "updateNetBinPath", "failed");

    }

    @Override
    public void success() {
        BusLogger.debugObjs(LocalAsrProxy.TAG, "updateNetBinPath", "success");
    }
}
