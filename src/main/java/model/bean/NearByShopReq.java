/*
 * Serializable request for nearby shops, with coordinates and address parts all held as strings
 * and a fixed serialVersionUID.
 */
package model.bean;

import java.io.Serializable;

public class
NearByShopReq implements Serializable {
    private static final long serialVersionUID = 6721483668167920902L;
    // 纬度
    public String locationX;
    // 经度
    public String locationY;
    // 省名
    public String province;
    // 市名
    public String city;
    // 区名
    public String district;
    // 街道地址
    public String address;


}
