// Stand-in for the AMap (Gaode) location SDK: the client takes the platform's last known fix
// (GPS or network) and, when asked for the address, the platform Geocoder's city and district.
// Without a fix it reports a failed result (no city).
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static boolean privacyAgreed;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public static void updatePrivacyAgree(Context context, boolean agree) {
        privacyAgreed = agree;
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyAgreed) {
            throw new Exception("privacy not agreed");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        // This stub reports a single result, while the SDK keeps locating at the option's interval
        // unless told to locate once.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            AMapLocation result = locate();
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(result);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    @SuppressLint("MissingPermission")
    private AMapLocation locate() {
        Location last = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (last == null) {
            AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            return failed;
        }
        AMapLocation result = new AMapLocation(last);
        // This is set to GPS even when the newest fix came from the network provider, whereas the
        // SDK reports which kind of fix it used.
        result.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (option == null || option.isNeedAddress()) {
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    result.setCity(a.getLocality() != null ? a.getLocality() : a.getAdminArea());
                    result.setDistrict(a.getSubLocality());
                    result.setAdCode(a.getPostalCode());
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
