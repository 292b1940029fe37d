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
    /** Last known light state: on/off (-1 unknown), brightness and colour temperature. */
    private int onOff = -1;
    private int lum;
    private int temp;

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public int getLum() {
        return lum;
    }

    public void setLum(int lum) {
        this.lum = lum;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }
}
