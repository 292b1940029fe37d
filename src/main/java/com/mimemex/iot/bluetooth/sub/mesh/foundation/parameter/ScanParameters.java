/*
 * Holds the scan flags, fixed once built, plus a timeout that can still be changed; instances come
 * only from getDefault.
 */
package com.mimemex.iot.bluetooth.sub.mesh.foundation.parameter;

/**
 * What a mesh scan looks for (unprovisioned devices or proxy nodes) and how long it runs.
 */
public class ScanParameters {
    /**
     * This is 10 000 ms; MeshService.startScan also uses it when it is given null parameters.
     */
    public static final long DEFAULT_SCAN_TIMEOUT = 10 * 1000L;

    private final boolean unprovisioned;
    private final boolean single;
    /**
     * MeshService.startScan posts its scan-timeout event after this many milliseconds, so set it
     * before starting the scan.
     */
    private long scanTimeout = DEFAULT_SCAN_TIMEOUT;

    private ScanParameters(boolean unprovisioned, boolean single) {
        this.unprovisioned = unprovisioned;
        this.single = single;
    }

    public static ScanParameters getDefault(boolean unprovisioned, boolean single) {
        return new ScanParameters(unprovisioned, single);
    }

    public boolean isUnprovisioned() {
        return unprovisioned;
    }

    public boolean isSingle() {
        return single;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }
}
