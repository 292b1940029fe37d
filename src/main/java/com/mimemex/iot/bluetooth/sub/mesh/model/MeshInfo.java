/*
 * Serializable model of one mesh network that MeshService takes through convertToConfiguration.
 * That method copies the default net key, the app keys, the iv index, the sequence number, the
 * local address and each node's device key keyed by its mesh address. Nodes are kept unique by
 * UUID, OOB values are looked up by a UUID's hex string, and provisionIndex only grows through
 * increaseProvisionIndex.
 */
package com.mimemex.iot.bluetooth.sub.mesh.model;

import com.mimemex.iot.bluetooth.sub.mesh.foundation.MeshConfiguration;
import com.mimemex.iot.bluetooth.sub.mesh.util.Arrays;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local copy of one mesh network: keys, nodes, the next free unicast address and the OOB
 * values known for device UUIDs.
 */
public class MeshInfo implements Serializable {
    public int localAddress;
    public int ivIndex;
    public int sequenceNumber;
    public int provisionIndex = 1;
    public List<MeshNetKey> meshNetKeyList = new ArrayList<>();
    public Map<Integer, byte[]> appKeys = new HashMap<>();
    public List<NodeInfo> nodes = new ArrayList<>();
    public Map<String, byte[]> oobPairs = new HashMap<>();

    public MeshNetKey getDefaultNetKey() {
        // An empty list gets a 16-byte key at index 0 added, so this never returns null but can
        // change the list.
        if (meshNetKeyList.isEmpty()) {
            meshNetKeyList.add(new MeshNetKey(0, new byte[16]));
        }
        return meshNetKeyList.get(0);
    }

    public int getDefaultAppKeyIndex() {
        // HashMap order is unspecified, so with several app keys any one index may come back; an
        // empty map gives 0.
        return appKeys.isEmpty() ? 0 : appKeys.keySet().iterator().next();
    }

    /**
     * Replaces a node with the same UUID.
     */
    public void insertDevice(NodeInfo node) {
        for (int i = 0; i < nodes.size(); i++) {
            // Arrays.equals compares contents, so two null UUIDs also match.
            if (java.util.Arrays.equals(nodes.get(i).deviceUUID, node.deviceUUID)) {
                nodes.set(i, node);
                return;
            }
        }
        nodes.add(node);
    }

    public void increaseProvisionIndex(int addition) {
        provisionIndex += addition;
    }

    public void increaseProvisionIndex(byte addition) {
        // The mask keeps the value in 0..255, so a byte of -1 adds 255.
        increaseProvisionIndex(addition & 0xFF);
    }

    public byte[] getOOBByDeviceUUID(byte[] deviceUUID) {
        return deviceUUID == null ? null : oobPairs.get(Arrays.bytesToHexString(deviceUUID));
    }

    public MeshConfiguration convertToConfiguration() {
        MeshConfiguration configuration = new MeshConfiguration();
        MeshNetKey netKey = getDefaultNetKey();
        configuration.netKeyIndex = netKey.index;
        configuration.networkKey = netKey.key;
        for (Map.Entry<Integer, byte[]> entry : appKeys.entrySet()) {
            configuration.appKeyMap.put(entry.getKey(), entry.getValue());
        }
        configuration.ivIndex = ivIndex;
        configuration.sequenceNumber = sequenceNumber;
        configuration.localAddress = localAddress;
        for (NodeInfo node : nodes) {
            // SparseArray.put replaces, so when nodes share a mesh address the last one in the
            // list wins.
            configuration.deviceKeyMap.put(node.meshAddress, node.deviceKey);
        }
        return configuration;
    }
}
