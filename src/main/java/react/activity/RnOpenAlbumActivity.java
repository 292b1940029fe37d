/*
 * Lets a React Native screen either take a new photo or choose items from the gallery, and returns
 * the chosen items as a JSON array string under MEDIA_RESULT. onCreate reads mode, maxLength and
 * pathlist from the intent and shows a choice dialog. Each choice first requests permissions; the
 * camera path comes back through onActivityResult and the gallery path through
 * GalleryResultDisposable. Both paths set the result, close the dialog and finish the activity.
 * The dialog's dismiss listener also finishes the activity, so closing the dialog in any way ends
 * the screen. The package-private fields are shared with those helper classes.
 */
package react.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.finalteam.rxgalleryfinal.utils.MediaScanner;

import com.mimemex.base.utils.MPermissions;
import com.mimemex.vlog.Vlog;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import java.io.File;
import java.util.ArrayList;

import model.bean.RnAlbumData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RnOpenAlbumActivity extends AppCompatActivity implements MediaScanner.ScanCallback {
    /**
     * Request code that onActivityResult checks to recognise the camera capture.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    public static final String MEDIA_RESULT = "media_result";
    /**
     * Paths the caller has already selected; they preselect gallery items and are sent back ahead
     * of a new photo.
     */
    ArrayList<String> mPathList;
    /**
     * Upper selection limit; -1 means the intent had no maxLength, and the activity then finishes
     * at once.
     */
    int mMaxLength;
    /**
     * Picker mode from the intent; the gallery helpers read it to pick the picker type and to
     * label results.
     */
    int mMode;
    private MediaScanner mMediaScanner;

    private static final String[] mPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Choice dialog; each closing path checks it for null, dismisses it and clears the field.
     */
    MLAlertDialog mDialog;
    /**
     * Absolute path reserved for the next camera shot; filePath holds the same file as a file URI
     * string.
     */
    String mImagePath;
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_take_photo);
        Intent intent = getIntent();
        // Without an intent, mMaxLength stays 0 instead of -1, so the dialog is still shown.
        if (intent != null) {
            mMode = intent.getIntExtra("mode", 0);
            mMaxLength = intent.getIntExtra("maxLength", -1);
            mPathList = intent.getStringArrayListExtra("pathlist");
        }

        mMediaScanner = new MediaScanner(this);
        if (mMaxLength == -1) {
            finish();
        } else {
            openChoiceDialog();
        }
    }

    /**
     * 选择拍照还是本地相册
     */
    private void openChoiceDialog() {
        mMediaScanner.scanFile("", "image/jpeg", this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_head_image, null);
        mDialog = new MLAlertDialog.Builder(this)
                .setView(view, 0, 0, 0, 0, true)
                .show();
        // Any dismissal finishes the activity, whether it comes from the cancel button or from the
        // dismiss calls made after a result.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE because the shot is written to
        // shared storage; the callback calls takePhoto once access is granted.
        view.findViewById(R.id.text_take_photo).setOnClickListener(v -> {
            MPermissions.with(this)
                    .permission(mPermissions)
                    .setPermissionsDesc(getString(com.mimemex.push.R.string.mimemex_permission_camera) +
                            getString(com.mimemex.iot.R.string.login_common_and) +
                            getString(com.mimemex.iot.R.string.mimemex_permission_storage))
                    .setPermissionsPurpose(
                            getString(com.mimemex.iot.R.string.mimemex_permission_camera_purpose))
                    .request(new CameraPermissionCallback(this));
        });
        // The gallery needs only read access; GalleryPermissionCallback opens the picker once it
        // is granted.
        view.findViewById(R.id.text_local_photo).setOnClickListener(v -> MPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .setPermissionsDesc(
                        getString(com.mimemex.iot.R.string.mimemex_permission_storage))
                .setPermissionsPurpose(
                        getString(com.mimemex.iot.R.string.mimemex_permission_storage_purpose))
                .request(new GalleryPermissionCallback
                        (this)));

        view.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }

    final void takePhoto() {
        openCamera(RnOpenAlbumActivity.this);
    }

    public void openCamera(Context context) {
        // Photos go into a Pictures folder at the external storage root; mkdir creates only that
        // last level.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // 创建一个文件夹
        if (!file.exists()) {
            file.mkdir();
        }
        // 将拍照的图片文件放到这个文件夹下，并命名
        String imgDay = "IMG_" + System.currentTimeMillis() + ".jpg";
        mImagePath = file.getAbsolutePath() + "/" + imgDay;
        ContentValues values = new ContentValues();
        //标题
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imgDay);
        //存储路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATA, mImagePath);
        } else {
            values.put(MediaStore.Images.Media.DATA, mImagePath);
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        //生成uri
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        //启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // filePath is the URI reported to the caller, built from the same path as the MediaStore
        // row.
        filePath = Uri.fromFile(new File(mImagePath)).toString();
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
        mMediaScanner.scanFile("", "image/jpeg", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Vlog.d("lcb", "onActivityResult: ");
        // Rescans the captured path so the new image is indexed; this runs for every result,
        // including a cancelled one.
        if (!TextUtils.isEmpty(mImagePath)) {
            /**
             * 对图片进行重新扫描
             */
            mMediaScanner.scanFile(mImagePath, "image/jpeg", this);
        }

        super.onActivityResult(requestCode, resultCode, data);
        //点击取消按钮时调用此方法
        if (resultCode == RESULT_CANCELED) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            finish();
            return;
        }

        // The caller's existing paths come first, each labelled image/jpeg, followed by the new
        // photo; for example, two earlier paths give a three-item array.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK && !TextUtils.isEmpty(filePath)) {
            try {
                JSONArray jsonArray = new JSONArray();

                // 首先发送已选中列表
                if (mPathList != null && mPathList.size() > 0) {
                    JSONObject jsonObject;
                    for (String chosen : mPathList) {
                        jsonObject = new JSONObject();
                        String fileName = chosen.substring(chosen.lastIndexOf("/") + 1);

                        jsonObject.put("type", "image/jpeg");
                        jsonObject.put("fileName", fileName);
                        jsonObject.put("uri", Uri.fromFile(new File(chosen)).toString());
                        jsonArray.put(jsonObject);
                    }
                }

                // 然后发送拍摄的照片
                RnAlbumData albumData = new RnAlbumData();
                String type = "image/jpeg";
                albumData.setType(type);
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                albumData.setFileName(fileName);
                albumData.setUri(filePath);

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("type", type);
                jsonObject.put("fileName", fileName);
                jsonObject.put("uri", albumData.getUri());
                jsonArray.put(jsonObject);


                Intent resultIntent = new Intent();
                resultIntent.putExtra(MEDIA_RESULT, jsonArray.toString());
                setResult(RESULT_OK, resultIntent);
                // The broadcast also asks the system media scanner to index the new photo.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(new File(mImagePath)));
                sendBroadcast(scanIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every result that is not a cancel ends here by closing the dialog and finishing the
        // activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;

        }
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the scanner created in onCreate.
        mMediaScanner.unScanFile();
    }

    @Override
    public void onScanCompleted(String[] paths) {

    }
}
