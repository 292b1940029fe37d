// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: BLE search, secure connect and
// GATT read/write/notify of Mi BLE devices. There is no Bluetooth radio behind it: a search
// starts and stops with no result, and every device operation answers with CODE_FAIL.
package com.lanvirel.api.bluetooth;

import com.inuker.bluetooth.library.connect.response.BluetoothConnectStatusResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.lanvirel.api.bluetooth.response.BleNotifyResponse;
import com.lanvirel.api.bluetooth.response.BleReadResponse;
import com.lanvirel.api.bluetooth.response.BleWriteResponse;

import java.util.UUID;

public class XmBluetoothManager {
    public static final int CODE_FAIL = -1;

    private static final XmBluetoothManager INSTANCE = new XmBluetoothManager();

    private BluetoothDeviceConfig deviceConfig;
    private SearchResponse searching;

    public static XmBluetoothManager getInstance() {
        return INSTANCE;
    }

    public void setDeviceConfig(BluetoothDeviceConfig config) {
        this.deviceConfig = config;
    }

    public BluetoothDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        searching = response;
        if (response != null) {
            response.onSearchStarted();
        }
    }

    public void stopSearch() {
        SearchResponse response = searching;
        searching = null;
        if (response != null) {
            response.onSearchCanceled();
        }
    }

    public void secureConnect(String mac, BluetoothConnectStatusResponse response) {
        if (response != null) {
            response.onConnectResponse(CODE_FAIL, new android.os.Bundle());
            response.onCallback(CODE_FAIL, new android.os.Bundle());
        }
    }

    public void disconnect(String mac) {
    }

    public void clearLocalToken(String mac) {
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        if (response != null) response.onResponse(CODE_FAIL, null);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        if (response != null) response.onResponse(CODE_FAIL, null);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        if (response != null) response.onResponse(CODE_FAIL, null);
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        if (response != null) response.onResponse(CODE_FAIL, null);
    }

    public void unnotify(String mac, UUID service, UUID character) {
    }
}
