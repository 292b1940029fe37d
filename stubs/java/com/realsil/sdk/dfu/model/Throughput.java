// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): the transfer speed of an update.
package com.realsil.sdk.dfu.model;

public class Throughput {

    public long startTime;
    public long bytesSent;

    /** Average speed in bytes per second since startTime. */
    public int getAverageSpeed() {
        long ms = System.currentTimeMillis() - startTime;
        return ms <= 0 ? 0 : (int) (bytesSent * 1000 / ms);
    }
}
