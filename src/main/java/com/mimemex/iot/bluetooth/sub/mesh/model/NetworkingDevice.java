package com.mimemex.iot.bluetooth.sub.mesh.model;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * A node being added to the mesh, with the log of its steps.
 */
public class NetworkingDevice {
    public NetworkingState state = NetworkingState.IDLE;
    public BluetoothDevice bluetoothDevice;
    public int oobInfo;
    public NodeInfo nodeInfo;
    public List<String[]> logs = new ArrayList<>();

    public NetworkingDevice(NodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public void addLog(String tag, String log) {
        logs.add(new String[]{tag, log});
    }
}
