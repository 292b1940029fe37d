// Stand-in for the XXPermissions library (com.hjq.permissions): the result callback of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the granted permissions
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the denied permissions
     * @param never       true when at least one of them is denied for good
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
