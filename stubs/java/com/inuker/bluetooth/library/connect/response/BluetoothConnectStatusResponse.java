// Stand-in for the inuker BluetoothKit library (com.inuker.bluetooth.library), not served by any registry: result of a connect (code 0 success, data in the bundle).
package com.inuker.bluetooth.library.connect.response;

import android.os.Bundle;

public interface BluetoothConnectStatusResponse {
    void onCallback(int code, Bundle data);
}
