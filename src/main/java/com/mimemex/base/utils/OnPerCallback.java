/*
 * Permission result callback; implementing onDenied is optional, because its default does nothing.
 */
package com.mimemex.base.utils;

import java.util.List;

public interface OnPerCallback {

    //授予的权限
    void onGranted(List<String> permissions, boolean allGranted);


    //被拒绝的权限
    default void onDenied(List<String> denied, boolean doNotAskAgain) {

    }
}
