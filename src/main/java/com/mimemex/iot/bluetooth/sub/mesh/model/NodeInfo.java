package com.mimemex.iot.bluetooth.sub.mesh.model;

import com.mimemex.iot.bluetooth.sub.mesh.entity.CompositionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the mesh network.
 */
public class NodeInfo implements Serializable {
    public int meshAddress;
    public byte[] deviceUUID;
    public String macAddress;
    public int elementCnt;
    public byte[] deviceKey;
    public List<Integer> netKeyIndexes = new ArrayList<>();
    public CompositionData compositionData;
    public boolean isDefaultBind;
}
