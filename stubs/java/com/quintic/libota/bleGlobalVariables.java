// Stand-in for the Quintic BLE OTA library (com.quintic.libota): the OTA service and
// characteristic UUIDs and the result codes of otaManager. The UUIDs here are stand-in values
// (made from fixed names), not the chip vendor's.
package com.quintic.libota;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class bleGlobalVariables {

    public static final UUID UUID_QUINTIC_OTA_SERVICE =
            UUID.nameUUIDFromBytes("quintic.ota.service".getBytes(StandardCharsets.UTF_8));
    public static final UUID UUID_OTA_WRITE_CHARACTERISTIC =
            UUID.nameUUIDFromBytes("quintic.ota.write".getBytes(StandardCharsets.UTF_8));
    public static final UUID UUID_OTA_NOTIFY_CHARACTERISTIC =
            UUID.nameUUIDFromBytes("quintic.ota.notify".getBytes(StandardCharsets.UTF_8));

    public static class otaResult {
        public static final int OTA_RESULT_SUCCESS = 0;
        public static final int OTA_RESULT_FILE_ERROR = 1;
        public static final int OTA_RESULT_INTERFACE_ERROR = 2;
        public static final int OTA_RESULT_WRITE_ERROR = 3;
        public static final int OTA_RESULT_DEVICE_ERROR = 4;
        public static final int OTA_RESULT_STOPPED = 5;
    }
}
