// Stand-in for the inuker BluetoothKit library (com.inuker.bluetooth.library), not served by any registry: steps of a secure connect (connect, auth, bind) and its result (code 0 success).
package com.inuker.bluetooth.library.connect.response;

import android.os.Bundle;

public interface BluetoothConnectStatusResponse {
    void onCallback(int code, Bundle data);

    void onConnectResponse(int code, Bundle data);

    void onAuthResponse(int code, Bundle data);

    void onBindResponse(int code, Bundle data);
}
