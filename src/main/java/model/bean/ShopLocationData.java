/*
 * Serializable shop record: coordinates, name, address, contacts, description and images, mostly
 * as strings.
 */
package model.bean;

import java.io.Serializable;

public class ShopLocationData implements Serializable {
    public String locationLat;
    public String locationLng;
    public String terminalName;
    public String terminalAddress;
    public String fullDivisionName;
    /**
     * The only numeric field; coordinates stay as strings.
     */
    public double distance;
    public String terminalImg;
    public String terminalPhone;
    public String briefIntro;
    public String createdTime;
    public String campaign;
    public String terminalHeadImg;
}
