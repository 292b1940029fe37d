// Stand-in for the AMap (Gaode) location SDK: one location result.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** Location type of a result that carries no fix. */
    public static final int LOCATION_TYPE_NONE = 0;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_LAST_LOCATION_CACHE = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int locationType = LOCATION_TYPE_NONE;
    private int errorCode;
    private String city;
    private String district;
    private String adCode;
    private String address;
    private String province;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
