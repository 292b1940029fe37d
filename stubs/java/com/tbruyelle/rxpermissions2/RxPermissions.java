// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not on Maven Central): asks for runtime
// permissions through the activity and emits whether all of them are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when every permission is granted; the ones missing are requested from the activity. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            java.util.List<String> missing = new java.util.ArrayList<>();
            for (String p : permissions) {
                if (!isGranted(p)) {
                    missing.add(p);
                }
            }
            if (logging) {
                Log.d(TAG, "missing permissions: " + missing);
            }
            if (!missing.isEmpty()) {
                activity.requestPermissions(missing.toArray(new String[0]), 42);
                for (String p : missing) {
                    if (!isGranted(p)) {
                        return false;
                    }
                }
            }
            return true;
        });
    }
}
