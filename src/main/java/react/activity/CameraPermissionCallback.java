/*
 * Permission callback that starts photo capture in the owning album activity once camera and
 * storage access is granted.
 */
package react.activity;

import com.mimemex.base.utils.OnPerCallback;

import java.util.List;

class CameraPermissionCallback implements OnPerCallback {
    final RnOpenAlbumActivity activity;

    CameraPermissionCallback(RnOpenAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean isAll) {
        activity.takePhoto();
    }
}
