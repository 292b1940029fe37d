// Stand-in for the AMap (Gaode) 3D map SDK: how the user's own location is drawn.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType = 4;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
