/*
 * Holds one nearby shop's details as public fields: identity, contact, images, distance, location
 * coordinates kept as strings, region and a short intro.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;
import java.util.List;

public class NearByShopData implements Serializable{

    private static final long serialVersionUID = -8841411218335497976L;

    public String id;
    public String name;
    public String address;
    public String phone;
    public String campaign;
    public List<String> headImg;
    public List<String> terminalImg;
    public double distance;
    public String locationX;
    public String locationY;

    //省市区
    public String fullDivisionName;

    //门店简介
    public String briefIntro;
}
