/*
 * Extends AppCallback with one method that receives an integer progress value.
 */
package com.mimemex.viomidevice.api;

import com.mimemex.commonviomi.api.AppCallback;

public interface UpgradeCallback extends AppCallback {
    void onProgress(int progress);
}
