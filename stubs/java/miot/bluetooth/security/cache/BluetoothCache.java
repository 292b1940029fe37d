// Stand-in for the Xiaomi miot BLE security library (miot.bluetooth.security.cache): the cache of
// per-device data kept by the secure BLE login, here only the property token looked up by MAC.
package miot.bluetooth.security.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothCache {

    private static final Map<String, byte[]> sPropTokens = new ConcurrentHashMap<>();

    /** The property token kept for the device at this MAC address; null when none is known. */
    public static byte[] getPropTokenBytes(String mac) {
        return mac == null ? null : sPropTokens.get(mac);
    }
}
