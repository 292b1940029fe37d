// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): how to connect to the device to update.
package com.realsil.sdk.dfu.utils;

import java.util.UUID;

public class ConnectParams {

    private String address;
    private int reconnectTimes;
    private String localName;
    private int batteryValueFormat;
    private UUID otaServiceUuid;

    public String getAddress() { return address; }
    public int getReconnectTimes() { return reconnectTimes; }
    public String getLocalName() { return localName; }
    public int getBatteryValueFormat() { return batteryValueFormat; }
    public UUID getOtaServiceUuid() { return otaServiceUuid; }

    public static class Builder {
        private final ConnectParams p = new ConnectParams();

        public Builder address(String v) { p.address = v; return this; }
        public Builder reconnectTimes(int v) { p.reconnectTimes = v; return this; }
        public Builder localName(String v) { p.localName = v; return this; }
        public Builder batteryValueFormat(int v) { p.batteryValueFormat = v; return this; }
        public Builder otaServiceUuid(UUID v) { p.otaServiceUuid = v; return this; }
        public ConnectParams build() { return p; }
    }
}
