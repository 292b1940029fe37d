/*
 * Receives the picker's multi-select result and turns each picked item into a JSON object holding
 * its type, file name and file URI. The array is returned as the activity's result, and then the
 * dialog is closed and the activity finishes. The activity is reached through the permission
 * callback that created this handler, and its mode also decides how items are labelled.
 */
package react.activity;

import android.content.Intent;
import android.net.Uri;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import java.io.File;
import java.util.List;

import model.bean.RnAlbumData;

import org.json.JSONArray;
import org.json.JSONObject;

class GalleryResultDisposable extends RxBusResultDisposable<ImageMultipleResultEvent> {
    final GalleryPermissionCallback gallery;
    final JSONArray jsonArray;

    GalleryResultDisposable(GalleryPermissionCallback gallery,
                                   JSONArray jsonArray) {
        this.gallery = gallery;
        this.jsonArray = jsonArray;
    }

    @Override
    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
        List<MediaBean> list = imageMultipleResultEvent
                .getResult();
        for (int i = 0; i < list.size(); i++) {
            RnAlbumData albumData = new RnAlbumData();
            //图片原始路径
            String path = list.get(i).getOriginalPath();
            // The file name is the text after the last slash; with no slash, lastIndexOf gives -1
            // and the whole path is kept.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            albumData.setUri(Uri.fromFile(new File(path)).toString());
            albumData.setFileName(fileName);

            // Items of type 0, and every item in mode 0, are labelled as images: names ending in
            // ".jpg" get image/jpeg and any other name gets image/png.
            if (list.get(i).getType() == 0 || gallery.activity.mMode == 0) {

                if (fileName.endsWith(".jpg")) {
                    albumData.setType("image/jpeg");
                } else {
                    albumData.setType("image/png");
                }

            } else if (list.get(i).getType() == 1 || gallery.activity.mMode == 1) {
                albumData.setType("video");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", albumData.getType());
            jsonObject.put("fileName", fileName);
            jsonObject.put("uri", albumData.getUri());

            jsonArray.put(jsonObject);
        }
        // An empty selection sets no result, so the caller receives RESULT_CANCELED with no data.
        if (jsonArray.length() > 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RnOpenAlbumActivity.MEDIA_RESULT, jsonArray.toString());
            gallery.activity.setResult(RnOpenAlbumActivity.RESULT_OK, resultIntent);
        }
        // Dismissing fires the dialog's listener, which finishes the activity; clearing the field
        // stops other paths from dismissing it again.
        if (gallery.activity.mDialog != null) {
            gallery.activity.mDialog.dismiss();
            gallery.activity.mDialog = null;
        }
        gallery.activity.finish();
    }
}
