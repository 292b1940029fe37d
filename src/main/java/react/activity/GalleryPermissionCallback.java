/*
 * Runs after read-storage permission is granted. It sets up the gallery picker from the activity's
 * mode, preselected paths and size limit, then opens it with a result handler tied to the same
 * activity. The empty JSON array created here goes to that handler, which fills it with one entry
 * per picked item.
 */
package react.activity;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import com.mimemex.base.utils.OnPerCallback;

import java.util.List;

import org.json.JSONArray;

class GalleryPermissionCallback implements OnPerCallback {
    final RnOpenAlbumActivity activity;

    GalleryPermissionCallback(RnOpenAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean isAll) {
        JSONArray jsonArray = new JSONArray();
        RxGalleryFinalApi rxGalleryFinal = RxGalleryFinalApi.getInstance(activity);
        // Mode comes from the launching intent; a value outside 0 to 2 leaves the picker type
        // unset here.
        switch (activity.mMode) {
            case 0:
                rxGalleryFinal.setType(801, 2);
                break;
            case 1:
                //纯视频
                rxGalleryFinal.setType(702, 2);
                break;
            case 2:
                rxGalleryFinal.setType(901, 2);
                break;
            default:
                break;
        }
        //初始是选中的路径
        if (activity.mPathList != null && activity.mPathList.size() > 0 && activity.mPathList.size() <= activity.mMaxLength)
            rxGalleryFinal.setSelectedPath(activity.mPathList);
        // Preselection above applies only when the caller's list holds between 1 and mMaxLength
        // paths; for example, 3 paths with a limit of 2 are not preselected.
        rxGalleryFinal.setMaxSize(activity.mMaxLength)
                .setImageMultipleResultEvent(new GalleryResultDisposable(this, jsonArray), true).open2(activity);

    }
}
