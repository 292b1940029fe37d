package com.mimemex.iot.bluetooth.sub.mesh.foundation;

import android.util.SparseArray;

/**
 * The network MeshService works in: keys, iv index and this app's own address.
 */
public class MeshConfiguration {
    public int netKeyIndex;
    public byte[] networkKey;
    public SparseArray<byte[]> appKeyMap = new SparseArray<>();
    public int ivIndex;
    public int sequenceNumber;
    public int localAddress;
    public SparseArray<byte[]> deviceKeyMap = new SparseArray<>();
}
