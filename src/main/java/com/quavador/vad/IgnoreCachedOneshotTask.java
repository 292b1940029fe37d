/*
 * Runnable that sets the proxy's oneshot cache to disabled, so that second-round audio already
 * cached is ignored, and then logs this.
 */
package com.quavador.vad;

import com.quavador.bus3.BusLogger;

public class IgnoreCachedOneshotTask implements Runnable {
    public final VadProxy vad;

    public IgnoreCachedOneshotTask(VadProxy vadProxy) {
        vad = vadProxy;
    }

    @Override
    public void run() {
        // 忽略缓存的二轮数据
        VadProxy.getOneshotCache(vad).setEnabled(false);
        BusLogger.debug(VadProxy.TAG, "ignore cached oneshot data");
    }
}
