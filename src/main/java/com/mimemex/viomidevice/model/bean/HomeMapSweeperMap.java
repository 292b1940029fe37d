/*
 * Carries one saved sweeper map: the device id it belongs to, the map's id and the map's URL, each
 * a String that stays null until a setter fills it.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * A map saved by a sweeper device.
 */
public class HomeMapSweeperMap implements Serializable {
    private String did;
    private String mapId;
    private String mapUrl;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

}
