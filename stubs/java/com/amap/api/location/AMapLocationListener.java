// Stand-in for the AMap (Gaode) location SDK: the listener a client reports its fix to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
