// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): what and how long to scan.
package com.realsil.sdk.core.bluetooth.scanner;

public class ScannerParams {

    /** Scan type 17: Bluetooth LE. */
    public static final int SCAN_MECHANISM_LE = 17;

    private final int scanMechanism;
    private long scanPeriod = 10000;
    private boolean nameNullable = true;

    public ScannerParams(int scanMechanism) {
        this.scanMechanism = scanMechanism;
    }

    public int getScanMechanism() { return scanMechanism; }
    public long getScanPeriod() { return scanPeriod; }
    public void setScanPeriod(long scanPeriod) { this.scanPeriod = scanPeriod; }
    public boolean isNameNullable() { return nameNullable; }
    public void setNameNullable(boolean nameNullable) { this.nameNullable = nameNullable; }
}
