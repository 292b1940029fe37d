// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: BLE result codes.
package com.lanvirel.bluetooth;

public class Code {
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;

    public static String toString(int code) {
        switch (code) {
            case REQUEST_SUCCESS:
                return "REQUEST_SUCCESS";
            case REQUEST_FAILED:
                return "REQUEST_FAILED";
            default:
                return "CODE " + code;
        }
    }
}
