// Stand-in for the XXPermissions library (com.hjq.permissions): the called members only. A request
// answers from the permissions the app already holds (ContextCompat.checkSelfPermission), since no
// system permission dialog runs on the JVM host; the settings helpers open the app-details screen.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            add(mPermissions, Arrays.asList(permissions));
        }
        return this;
    }

    public XXPermissions permission(String[]... permissions) {
        add(mPermissions, flatten(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) {
            add(mPermissions, permissions);
        }
        return this;
    }

    /**
     * Reports the granted permissions to onGranted and, when some are missing, the rest to onDenied
     * (permanently denied when the activity would show no rationale for them).
     */
    public void request(OnPermissionCallback callback) {
        // Callbacks run synchronously inside request here, before it returns; in XXPermissions
        // they arrive later, after the user answers the system dialog.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : mPermissions) {
            if (isGranted(mContext, p)) {
                granted.add(p);
            } else {
                denied.add(p);
            }
        }
        if (callback == null) {
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = mContext instanceof Activity && isPermanentDenied((Activity) mContext, denied);
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        return permissions == null || isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, String[]... permissions) {
        return isGranted(context, flatten(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static List<String> getDenied(Context context, String... permissions) {
        return getDenied(context, permissions == null ? new ArrayList<>() : Arrays.asList(permissions));
    }

    public static List<String> getDenied(Context context, String[]... permissions) {
        return getDenied(context, flatten(permissions));
    }

    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) {
                if (!isGranted(context, p)) {
                    denied.add(p);
                }
            }
        }
        return denied;
    }

    /**
     * Permissions granted on a settings screen rather than through the runtime dialog.
     */
    public static boolean isSpecial(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                || Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Manifest.permission.WRITE_SETTINGS.equals(permission)
                || Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(permission)
                || Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)
                || Manifest.permission.SCHEDULE_EXACT_ALARM.equals(permission)
                || Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE.equals(permission)
                || Manifest.permission.BIND_VPN_SERVICE.equals(permission);
    }

    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        return permissions != null && isPermanentDenied(activity, Arrays.asList(permissions));
    }

    public static boolean isPermanentDenied(Activity activity, String[]... permissions) {
        return isPermanentDenied(activity, flatten(permissions));
    }

    public static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        if (permissions == null) {
            return false;
        }
        for (String p : permissions) {
            if (!isSpecial(p) && !isGranted(activity, p)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    public static void startPermissionActivity(Context context) {
        startPermissionActivity(context, (List<String>) null);
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, (List<String>) null);
    }

    public static void startPermissionActivity(Context context, String[]... permissions) {
        startPermissionActivity(context, (List<String>) null);
    }

    /**
     * The permissions are ignored in this stub and the app-details screen always opens;
     * XXPermissions picks the settings page of the given permissions, such as the overlay screen
     * for SYSTEM_ALERT_WINDOW.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        if (context == null) {
            return;
        }
        Intent intent = settingsIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Activity activity) {
        startPermissionActivity((Context) activity, (List<String>) null);
    }

    public static void startPermissionActivity(Activity activity, String... permissions) {
        startPermissionActivity((Context) activity, (List<String>) null);
    }

    public static void startPermissionActivity(Activity activity, String[]... permissions) {
        startPermissionActivity((Context) activity, (List<String>) null);
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        startPermissionActivity((Context) activity, permissions);
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(settingsIntent(activity), requestCode);
        }
    }

    public static void startPermissionActivity(Fragment fragment) {
        startPermissionActivity(fragment, (List<String>) null);
    }

    public static void startPermissionActivity(Fragment fragment, String... permissions) {
        startPermissionActivity(fragment, (List<String>) null);
    }

    public static void startPermissionActivity(Fragment fragment, String[]... permissions) {
        startPermissionActivity(fragment, (List<String>) null);
    }

    public static void startPermissionActivity(Fragment fragment, List<String> permissions) {
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivity(settingsIntent(fragment.getContext()));
        }
    }

    public static void startPermissionActivity(Fragment fragment, List<String> permissions, int requestCode) {
        if (fragment != null && fragment.getContext() != null) {
            fragment.startActivityForResult(settingsIntent(fragment.getContext()), requestCode);
        }
    }

    private static Intent settingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    private static boolean isGranted(Context context, String permission) {
        // Every permission, special ones included, is checked with checkSelfPermission in this
        // stub; XXPermissions checks special permissions through their own APIs, such as
        // Settings.canDrawOverlays for SYSTEM_ALERT_WINDOW.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> flatten(String[]... groups) {
        List<String> all = new ArrayList<>();
        if (groups != null) {
            for (String[] group : groups) {
                if (group != null) {
                    add(all, Arrays.asList(group));
                }
            }
        }
        return all;
    }

    private static void add(List<String> to, List<String> from) {
        for (String p : from) {
            if (p != null && !to.contains(p)) {
                to.add(p);
            }
        }
    }
}
