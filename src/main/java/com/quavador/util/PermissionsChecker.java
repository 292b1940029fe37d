/*
 * Checks whether the app lacks runtime permissions. Below Android M it reports every permission as
 * present; from M on it asks the application context.
 */
package com.quavador.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quavador.bus3.BusLogger;

public class PermissionsChecker {

    public static final String TAG = "PermissionsChecker";
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    public final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so the checker does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }
    
    
    /**
     * Returns true at the first missing permission. With no arguments it returns false.
     */
    public boolean lacksAnyPermission(String... permissions){
		for (String permission : permissions) {
			if (isPermissionMissing(permission)) {
				return true;
			}
		}
    	
		return false;
    }

    public boolean isPermissionMissing(String permission) {
        BusLogger.info(TAG, "Build.VERSION.SDK_INT is " + Build.VERSION.SDK_INT);
        // Logs the SDK level on every call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }
}
