/*
 * Carries two star ratings for a device, indoor air and network, plus whether a map exists, as
 * get/set fields with no range checks.
 */
package com.mimemex.viomidevice.model.bean;

public class HomeMapIndex {

    /**
     * 设备室内空气星级
     */
    private int airScore;

    /**
     * 设备网络星级
     */
    private int networkScore;

    /**
     * Stays false until set, so an unset index reads as having no map.
     */
    private boolean hasMap;

    public int getAirScore() {
        return airScore;
    }

    public void setAirScore(int airScore) {
        this.airScore = airScore;
    }

    public int getNetworkScore() {
        return networkScore;
    }

    public void setNetworkScore(int networkScore) {
        this.networkScore = networkScore;
    }

    public boolean isHasMap() {
        return hasMap;
    }

    public void setHasMap(boolean hasMap) {
        this.hasMap = hasMap;
    }
}
