// Stand-in for the Qihoo IoT link SDK: result of fetching a cloud image.
package com.qihoo.qiotlink.callback;

import android.graphics.Bitmap;

public interface OnGetCloudImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed(Exception e);
}
