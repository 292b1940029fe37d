package com.mimemex.iot.bluetooth.sub.mesh.entity;

import java.io.Serializable;

/**
 * Composition data page 0: company, product, version ids and the raw element list.
 */
public class CompositionData implements Serializable {
    public int cid;
    public int pid;
    public int vid;
    public byte[] raw;

    /**
     * Reads the little-endian ids from the first six bytes; a short array gives zeros.
     */
    public static CompositionData from(byte[] data) {
        CompositionData cps = new CompositionData();
        cps.raw = data;
        if (data != null && data.length >= 6) {
            cps.cid = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
            cps.pid = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
            cps.vid = (data[4] & 0xFF) | (data[5] & 0xFF) << 8;
        }
        return cps;
    }
}
