// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: result of a BLE operation (code 0 is success).
package com.lanvirel.api.bluetooth.response;

public interface BleResponse<T> {
    void onResponse(int code, T data);
}
