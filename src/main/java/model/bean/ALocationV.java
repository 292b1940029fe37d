/*
 * Serializable position holder with longitude and latitude as doubles, plus province, city,
 * district and street text.
 */
package model.bean;

import java.io.Serializable;

public class ALocationV implements Serializable {

    public double mLongitude;
    public double mLatitude;

    /**
     * province
     */
    public String mProvince;

    /**
     * 区
     */
    public String mDistrict;

    /**
     * 市
     */
    public String mCity;

    /**
     * 街道信息
     */
    public String mAddrStr;
}
