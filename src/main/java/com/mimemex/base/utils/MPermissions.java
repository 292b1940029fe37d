/*
 * Builds a permission request around XXPermissions that first shows an explanation dialog unless
 * every permission named in the last permission() call is already granted. Callers chain with(),
 * permission() and the optional text setters, then call request(); agreeing runs coreRequest(),
 * while refusing reports onDenied with a null list. Outcomes go into the shared MimemexConstants
 * black map, keyed by the reported permission list: 1 after a grant or an ordinary denial, and 2
 * after a permanent denial. That record decides whether a permanent denial sends the user to the
 * app's system settings page.
 */
package com.mimemex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mimemex.base.R;

import java.util.List;

public class MPermissions {
    private Context mContext;
    private String mPermissionsPurpose;
    private String mPermissionsDesc;
    private String mAgreeDesc;
    private String mCancelDesc;
    private final XXPermissions mPermissions;
    /**
     * True when every permission passed to the most recent permission() call is already granted;
     * request() then skips the explanation dialog.
     */
    private boolean mNotShowRequestDialog;

    public static MPermissions with(Context context) {
        return new MPermissions(context);
    }

    /**
     * The fragment must be attached, because the constructor reads strings through its activity
     * and getActivity() returns null otherwise.
     */
    public static MPermissions with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    private MPermissions(Context context) {
        mContext = context;
        // The default button labels come from resources; the purpose and description stay null
        // unless their setters are called before request().
        mAgreeDesc = mContext.getString(R.string.agree);
        mCancelDesc = mContext.getString(R.string.disagree);
        mPermissions = XXPermissions.with(context);

    }

    public MPermissions permission(String... permission) {
        // The flag is checked before the permissions are added and is overwritten on each call, so
        // after several permission() calls it reflects only the last call's permissions.
        mNotShowRequestDialog = XXPermissions.isGranted(mContext, permission);
        mPermissions.permission(permission);
        return this;
    }

    public MPermissions permission(String[]... permission) {
        mNotShowRequestDialog = XXPermissions.isGranted(mContext, permission);
        mPermissions.permission(permission);
        return this;
    }

    public MPermissions permission(List<String> permission) {
        mNotShowRequestDialog = XXPermissions.isGranted(mContext, permission);
        mPermissions.permission(permission);
        return this;
    }

    //授权请求内容
    public MPermissions setPermissionsPurpose(String permissionsPurpose) {
        mPermissionsPurpose = permissionsPurpose;
        return this;
    }

    //授权请求描述
    public MPermissions setPermissionsDesc(String permissionsDesc) {
        mPermissionsDesc = permissionsDesc;
        return this;
    }

    //授权同意描述
    public MPermissions setAgreeDesc(String agreeDesc) {
        mAgreeDesc = agreeDesc;
        return this;
    }

    //授权取消描述
    public MPermissions setCancelDesc(String cancelDesc) {
        mCancelDesc = cancelDesc;
        return this;
    }

    /**
     * Sends the system request directly, without the explanation dialog, and records the outcome
     * in the shared black map.
     */
    public void coreRequest(OnPerCallback callback) {
        mPermissions.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant, where all is false, is not forwarded to the callback.
                if (all && callback != null) {
                    callback.onGranted(permissions, all);
                }
                // The reported list is recorded as 1 even when the callback is null or the grant
                // is partial.
                MimemexConstants.Companion.getBlackMap().put(permissions, 1);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (callback != null) {
                    callback.onDenied(permissions, never);
                }
                if (never) {
                    // never marks a permanent denial. The status is read before it is set to 2, so
                    // settings open when this list has no record or was last recorded as 2, but
                    // not when it was last recorded as 1.
                    if (getPermissionStatus(permissions) == 0 || getPermissionStatus(permissions) == 2) {
                        Toast.makeText(mContext, "权限修改后，请重试", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        startAppSettingsScreen(mContext, intent);
                    }
                    MimemexConstants.Companion.getBlackMap().put(permissions, 2);
                } else {
                    // An ordinary denial records 1, so the next permanent denial of the same list
                    // will not open settings.
                    MimemexConstants.Companion.getBlackMap().put(permissions, 1);
                }
            }
        });
    }

    /**
     * Returns 0 for a list with no entry, otherwise the stored value, which this class writes as 1
     * or 2.
     */
    private int getPermissionStatus(Object objects) {
        if (MimemexConstants.Companion.getBlackMap().get(objects) == null) {
            return 0;
        } else {
            return MimemexConstants.Companion.getBlackMap().get(objects);
        }
    }


    /**
     * Entry point after configuration: shows the dialog with the purpose, description and button
     * labels unless all requested permissions are already granted, then hands off to coreRequest.
     */
    public void request(OnPerCallback callback) {
        if (!mNotShowRequestDialog) {
            VDialogUtils.INSTANCE.permissionDialog(mContext, mPermissionsDesc, mPermissionsPurpose, mAgreeDesc, mCancelDesc, b -> {
                // A null or false answer counts as refusal.
                if (b != null && b) {
                    coreRequest(callback);
                } else if (callback != null) {
                    // Refusal reports onDenied with a null list and doNotAskAgain set to false,
                    // and records nothing in the black map.
                    callback.onDenied(null, false);
                }
                return null;
            });

        } else {
            coreRequest(callback);
        }
    }

    //获取某一权限是否被授予
    public static boolean isGranted(@NonNull Context context, @NonNull String... permissions) {
        // This helper and the static helpers below forward unchanged to XXPermissions and need no
        // instance.
        return XXPermissions.isGranted(context, permissions);
    }

    public static boolean isGranted(@NonNull Context context, @NonNull String[]... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    public static boolean isGranted(@NonNull Context context, @NonNull List<String> permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    //获取被拒绝的权限
    public static List<String> getDenied(@NonNull Context context, @NonNull String... permissions) {
        return XXPermissions.getDenied(context, permissions);
    }

    public static List<String> getDenied(@NonNull Context context, @NonNull String[]... permissions) {
        return XXPermissions.getDenied(context, permissions);
    }

    public static List<String> getDenied(@NonNull Context context, @NonNull List<String> permissions) {
        return XXPermissions.getDenied(context, permissions);
    }

    //是否是特殊权限
    public static boolean isSpecial(@Nullable String permission) {
        return XXPermissions.isSpecial(permission);
    }

    //是否被永久拒绝
    public static boolean isPermanentDenied(@NonNull Activity activity, @NonNull String... permissions) {
        return XXPermissions.isPermanentDenied(activity, permissions);
    }

    public static boolean isPermanentDenied(@NonNull Activity activity, @NonNull String[]... permissions) {
        return XXPermissions.isPermanentDenied(activity, permissions);
    }

    public static boolean isPermanentDenied(@NonNull Activity activity, @NonNull List<String> permissions) {
        return XXPermissions.isPermanentDenied(activity, permissions);
    }

    //跳转系统设置页面
    public static void startPermissionActivity(@Nullable Context context) {
        // The overloads differ only in the starting component and the permissions they name for
        // the library's settings page.
        XXPermissions.startPermissionActivity(context);
    }

    public static void startPermissionActivity(@Nullable Context context, @Nullable String... permissions) {
        XXPermissions.startPermissionActivity(context, permissions);
    }

    public static void startPermissionActivity(@Nullable Context context, @Nullable String[]... permissions) {
        XXPermissions.startPermissionActivity(context, permissions);
    }

    public static void startPermissionActivity(@Nullable Context context, @Nullable List<String> permissions) {
        XXPermissions.startPermissionActivity(context, permissions);
    }

    public static void startPermissionActivity(@Nullable Activity activity) {
        XXPermissions.startPermissionActivity(activity);
    }

    public static void startPermissionActivity(@Nullable Activity activity, @Nullable String... permissions) {
        XXPermissions.startPermissionActivity(activity, permissions);
    }

    public static void startPermissionActivity(@Nullable Activity activity, @Nullable String[]... permissions) {
        XXPermissions.startPermissionActivity(activity, permissions);
    }

    public static void startPermissionActivity(@Nullable Activity activity, @Nullable List<String> permissions) {
        XXPermissions.startPermissionActivity(activity, permissions);
    }

    public static void startPermissionActivity(@Nullable Activity activity, @Nullable List<String> permissions, int requestCode) {
        XXPermissions.startPermissionActivity(activity, permissions, requestCode);
    }

    public static void startPermissionActivity(@Nullable Fragment fragment) {
        XXPermissions.startPermissionActivity(fragment);
    }

    public static void startPermissionActivity(@Nullable Fragment fragment, @Nullable String... permissions) {
        XXPermissions.startPermissionActivity(fragment, permissions);
    }

    public static void startPermissionActivity(@Nullable Fragment fragment, @Nullable String[]... permissions) {
        XXPermissions.startPermissionActivity(fragment, permissions);
    }

    public static void startPermissionActivity(@Nullable Fragment fragment, @Nullable List<String> permissions) {
        XXPermissions.startPermissionActivity(fragment, permissions);
    }

    public static void startPermissionActivity(@Nullable Fragment fragment, @Nullable List<String> permissions, int requestCode) {
        XXPermissions.startPermissionActivity(fragment, permissions, requestCode);
    }

    private static void startAppSettingsScreen(Context mContext, Intent pIntent) {
        // Used only for the app-details settings page that opens on a permanent denial.
        mContext.startActivity(pIntent);
    }
}
