// Stand-in for the inuker BluetoothKit library (com.inuker.bluetooth.library), not served by any registry: the AD structures of an advertisement.
package com.inuker.bluetooth.library.beacon;

import java.util.ArrayList;
import java.util.List;

public class Beacon {
    public final byte[] bytes;
    /** each item: {type, data...} */
    public final List<byte[]> items = new ArrayList<>();

    public Beacon(byte[] scanRecord) {
        this.bytes = scanRecord;
        if (scanRecord == null) {
            return;
        }
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            byte[] item = new byte[length];
            System.arraycopy(scanRecord, index + 1, item, 0, length);
            items.add(item);
            index += length + 1;
        }
    }
}
