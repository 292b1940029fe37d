package com.mimemex.iot.bluetooth.sub.mesh.model;

import java.io.Serializable;

public class MeshNetKey implements Serializable {
    public int index;
    public byte[] key;

    public MeshNetKey(int index, byte[] key) {
        this.index = index;
        this.key = key;
    }
}
