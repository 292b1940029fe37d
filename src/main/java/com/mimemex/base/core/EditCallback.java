/*
 * Callback pair reporting that an edit was confirmed or cancelled.
 */
package com.mimemex.base.core;

/**
 * 编辑状态回调接口
 */
public interface EditCallback {

    void onConfirm();
    void onCancel();

}
