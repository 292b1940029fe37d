package com.mimemex.iot.utils;

/**
 * 配网错误码: type * 1000 + code, type is the device/connection kind (1 AP, 2.. BLE types),
 * code the step that failed (101.. AP, 2xx BLE/mesh, 3xx scan).
 */
public class DeviceConnectError {

    private static final int FACTOR = 1000;

    public static int genErrorCode(int type, int code) {
        return type * FACTOR + code;
    }

    public static int getErrorType(int errorCode) {
        return errorCode < 0 ? errorCode : errorCode / FACTOR;
    }

    public static int getErrorCode(int errorCode) {
        return errorCode < 0 ? errorCode : errorCode % FACTOR;
    }

    /**
     * 例如 1108 -> "(1-108)"
     */
    public static String errorCodeToStr(int errorCode) {
        if (errorCode < 0) {
            return "";
        }
        return "(" + getErrorType(errorCode) + "-" + getErrorCode(errorCode) + ")";
    }
}
