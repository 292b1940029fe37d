/*
 * Callback pair reporting the outcome of a permission request.
 */
package com.mimemex.messageboard_lib.impl;

public interface IPermissionCallback {
    /**
     * 申请权限，不管成功或失败都会回调
     *
     * @param isSuccess
     */
    void onGranted(boolean isSuccess);

    /**
     * 被拒绝权限是触发
     */
    void onDenied();
}
