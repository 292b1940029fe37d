// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry.
package com.lanvirel.api.bluetooth.response;

public interface BleWriteResponse extends BleResponse<Void> {
}
