/*
 * Requests runtime permissions through XXPermissions and relays the outcome to an
 * IPermissionCallback.
 */
package com.mimemex.messageboard_lib.utils;

import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mimemex.messageboard_lib.impl.IPermissionCallback;

import java.util.List;

public class PermissionUtil {
    /**
     * onGranted forwards only the all flag, which is true when every requested permission was
     * granted. When the denial is permanent, the system settings page for those permissions is
     * opened and the callback is not told. Otherwise onDenied is called.
     */
    public static void requestPermission(Context context, IPermissionCallback iPermissionCallback,
                                         String... permission) {
        XXPermissions.with(context)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        iPermissionCallback.onGranted(all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            iPermissionCallback.onDenied();
                        }
                    }
                });
    }

}
