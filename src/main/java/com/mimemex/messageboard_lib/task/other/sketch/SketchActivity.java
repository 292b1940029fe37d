/*
 * Runs a drawing screen: a canvas with pen, eraser, text, photo and camera tools, plus undo, redo,
 * delete and save buttons. Each tool button sets the canvas's stroke type and edit mode and swaps
 * the toolbar icons. Tapping the pen or eraser again while it is already active opens its settings
 * dialog instead. A camera capture is written to a timestamped file, sent to the system crop
 * activity, and the cropped file is added to the canvas as a photo; both file paths are kept in
 * the saved instance state. The canvas reports changes through onDrawChanged, which enables or
 * dims undo, redo and delete, while saving and loading are passed to SketchPresenter, which
 * answers through saveFinish and setTitleBarUi.
 */
package com.mimemex.messageboard_lib.task.other.sketch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.BaseActivity;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.databinding.MsgboardLibActivitySketchBinding;
import com.mimemex.messageboard_lib.model.entity.MessageBoardEntity;
import com.mimemex.messageboard_lib.task.other.dialog.EraserEditDialog;
import com.mimemex.messageboard_lib.task.other.dialog.PenEditDialog;
import com.mimemex.messageboard_lib.task.other.dialog.TextEditDialog;
import com.mimemex.messageboard_lib.task.other.sketchview.SketchData;
import com.mimemex.messageboard_lib.task.other.sketchview.SketchView;
import com.mimemex.messageboard_lib.task.other.sketchview.StrokeRecord;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SketchActivity extends BaseActivity<MsgboardLibActivitySketchBinding, SketchContract.IView, SketchContract.IPresenter>
        implements SketchView.OnDrawChangedListener,
        SketchView.TextWindowCallback,
        PenEditDialog.OnPenEditDismissListener,
        SketchContract.IView, SketchView.TextEditCallback {
    /**
     * Used both as the log tag and as the fragment tag for every dialog shown here.
     */
    private final static String TAG = "SketchActivity";
    /**
     * Directory under the configured file path where camera captures and crop outputs are written;
     * it is set in init and used by camera and by the capture-result branch.
     */
    private String mPath;
    /**
     * File the camera app writes its capture into; it is read again when the capture result
     * arrives and becomes the crop source.
     */
    private File mCameraFile;
    /**
     * Destination of the crop; its path is added to the canvas once the crop activity returns.
     */
    private File mCropFile;
    /**
     * Holds the SketchData given to the canvas; only one entry is created, and the list is cleared
     * and dropped in onDestroy.
     */
    private List<SketchData> mList;

    @Override
    protected MsgboardLibActivitySketchBinding initBinding() {
        return DataBindingUtil.setContentView(this, R.layout.msgboard_lib_activity_sketch);
    }

    @Override
    protected SketchContract.IPresenter initPresenter() {
        return new SketchPresenter(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mBinding.sketchPen.setImageResource(R.drawable.msgboard_lib_icon_message_board_pen_active);
        mList = new ArrayList<>();
        // A single SketchData backs the canvas for the whole life of the screen.
        SketchData sketchData = new SketchData();
        mList.add(sketchData);
        mBinding.sketchDrawing.setSketchData(sketchData);
        // The activity registers itself for draw changes and for both text callbacks, so the
        // canvas can drive button state and text dialogs.
        mBinding.sketchDrawing.setOnDrawChangedListener(this);
        mBinding.sketchDrawing.setTextEditCallback(this);
        mBinding.sketchDrawing.setTextWindowCallback(this);
        mBinding.sketchPen.setOnClickListener(view -> pen());
        mBinding.sketchEraser.setOnClickListener(view -> eraser());
        mBinding.sketchText.setOnClickListener(view -> text());
        mBinding.sketchPhoto.setOnClickListener(view -> photo());
        mBinding.sketchCamera.setOnClickListener(view -> camera());
        mBinding.sketchRedo.setOnClickListener(view -> {
            mBinding.sketchDrawing.redo();
        });
        mBinding.sketchUndo.setOnClickListener(view -> {
            mBinding.sketchDrawing.undo();
        });
        mBinding.sketchDelete.setOnClickListener(view -> {
            delete();
        });
        mBinding.sketchSave.setOnClickListener(view -> {
            // The canvas view itself is handed over; the presenter renders it to a bitmap and
            // reports the saved path to saveFinish.
            getPresenter().save(mBinding.sketchDrawing);
        });

    }

    @Override
    protected void init() {
        mPath = ImConfig.getInstance().getFilePath() + "/mimemex/camera";
    }

    @Override
    protected boolean back() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is requested each time the screen
        // comes back to the foreground.
        getPresenter().load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinding.sketchDrawing != null) {
            // The canvas is erased before the data list is cleared.
            mBinding.sketchDrawing.erase(false);
        }
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The paths are saved so that, if the activity is recreated while the camera or crop app
        // is in front, onActivityResult can still find the capture and crop files.
        if (mCameraFile != null) {
            outState.putString("camera_file", mCameraFile.getAbsolutePath());
        }
        if (mCropFile != null) {
            outState.putString("crop_file", mCropFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key leaves the field as it was.
        String cameraPath = savedInstanceState.getString("camera_file");
        if (cameraPath != null) {
            mCameraFile = new File(cameraPath);
        }
        String cropPath = savedInstanceState.getString("crop_file");
        if (cropPath != null) {
            mCropFile = new File(cropPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1002/1003: album pick, 1001: camera capture, 1004: crop
        if (requestCode == 1002 && resultCode == 1003) {
            // The album result path comes in the "chose_album_result" extra; a null or empty path
            // adds nothing.
            String path = data.getStringExtra("chose_album_result");
            MsgBoardLogUtils.d(TAG, path);
            if (path == null || path.equals(""))
                return;

            mBinding.sketchDrawing.addPhotoByPath(path);
            // After a photo is added, the canvas is put in edit mode 2 so the photo can be handled
            // as a photo.
            mBinding.sketchDrawing.setEditMode(2);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // The crop output gets its own timestamped name in the same directory, so it never
            // overwrites the captured file.
            mCropFile = new File(mPath, System.currentTimeMillis() + ".jpg");
            Uri originalUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                originalUri = FileProvider.getUriForFile(ImConfig.getInstance().getContext(), "com.mimemex.fridge.vertical.fileprovider", mCameraFile);
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {  //否则使用Uri.fromFile(file)方法获取Uri
                originalUri = Uri.fromFile(mCameraFile);
            }
            Uri resultUri = Uri.fromFile(mCropFile);
            cropIntent.setDataAndType(originalUri, "image/*");
            cropIntent.putExtra("crop", "true");

            // 设置图片的移动缩放
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);

            // With return-data false, the crop app is asked to write its result to the
            // EXTRA_OUTPUT file rather than send a bitmap back in the result intent.
            cropIntent.putExtra("return-data", false);
            // 设置输出的格式
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            cropIntent.putExtra("noFaceDetection", false);

            // Request code 1004 sends the crop result to the branch below.
            startActivityForResult(cropIntent, 1004);
        } else if (requestCode == 1004 && resultCode == RESULT_OK) {
            // The crop result intent is not read; the image is taken from the file that was set as
            // the crop output before launch.
            String path = mCropFile.getAbsolutePath();
            if ("".equals(path)) {
                return;
            }
            mBinding.sketchDrawing.addPhotoByPath(path);
            mBinding.sketchDrawing.setEditMode(2);
        }
    }

    @Override
    public void onText(View view, StrokeRecord sr) {
    }

    @Override
    public void onDrawChanged() {

        // Undo is enabled only in draw mode (1) with at least one stroke recorded; otherwise it is
        // disabled and dimmed to alpha 0.2.
        if (mBinding.sketchDrawing.getEditMode() == 1 && mBinding.sketchDrawing.getStrokeRecordCount() > 0) {
            mBinding.sketchUndo.setEnabled(true);
            mBinding.sketchUndo.setAlpha(1f);
        } else {
            mBinding.sketchUndo.setEnabled(false);
            mBinding.sketchUndo.setAlpha(0.2f);
        }
        // Redo follows the same rule, using the canvas's redo count.
        if (mBinding.sketchDrawing.getEditMode() == 1 && mBinding.sketchDrawing.getRedoCount() > 0) {
            mBinding.sketchRedo.setEnabled(true);
            mBinding.sketchRedo.setAlpha(1f);
        } else {
            mBinding.sketchRedo.setEnabled(false);
            mBinding.sketchRedo.setAlpha(0.2f);
        }
        // Delete depends only on the total record count, whatever the current edit mode.
        if (mBinding.sketchDrawing.getRecordCount() > 0) {
            mBinding.sketchDelete.setEnabled(true);
            mBinding.sketchDelete.setAlpha(1f);
        } else {
            mBinding.sketchDelete.setEnabled(false);
            mBinding.sketchDelete.setAlpha(0.2f);
        }
    }

    public void delete() {


    }

    /**
     * A first tap selects the pen (stroke type 2, draw mode 1) and highlights its icon; a tap
     * while the pen is already active opens PenEditDialog, whose result arrives in
     * onPenEditDismiss.
     */
    public void pen() {

        // stroke type 2: pen, edit mode 1: draw
        if (mBinding.sketchDrawing.getStrokeType() == 2
                && mBinding.sketchDrawing.getEditMode() == 1) {
            PenEditDialog penEditDialog = new PenEditDialog();
            // getDimension returns pixels as a float, and the cast truncates any fractional part.
            int width = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_820);
            int height = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_520);
            penEditDialog.showDialog(getSupportFragmentManager(), TAG, width, height);
            penEditDialog.setOnPenEditDismissListener(this);

        } else {
            mBinding.sketchDrawing.setStrokeType(2);
            mBinding.sketchDrawing.setEditMode(1);
            mBinding.sketchPen.setImageResource(R.drawable.msgboard_lib_icon_message_board_pen_active);
            mBinding.sketchEraser.setImageResource(R.drawable.msgboard_lib_icon_message_board_eraser_normal);
            mBinding.sketchText.setImageResource(R.drawable.msgboard_lib_icon_message_board_text_normal);
            mBinding.sketchPhoto.setImageResource(R.drawable.msgboard_lib_icon_message_board_photo_normal);
            mBinding.sketchCamera.setImageResource(R.drawable.msgboard_lib_icon_message_board_camera_normal);
        }
    }

    /**
     * Same two-step behaviour as pen: the first tap selects the eraser, and a repeat tap opens a
     * shorter settings dialog for its size.
     */
    public void eraser() {
        // stroke type 1: eraser, edit mode 1: draw
        if (mBinding.sketchDrawing.getStrokeType() == 1
                && mBinding.sketchDrawing.getEditMode() == 1) {
            EraserEditDialog eraserEditDialog = new EraserEditDialog();
            int width = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_820);
            int height = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_258);
            eraserEditDialog.showDialog(getSupportFragmentManager(), TAG, width, height);
            // The second argument is the stroke type, 1 here for the eraser, the same way
            // onPenEditDismiss passes 2 for the pen.
            eraserEditDialog.setOnEraserEditDismissListener(value -> mBinding.sketchDrawing.setSize(value, 1));
        } else {
            mBinding.sketchDrawing.setStrokeType(1);
            mBinding.sketchDrawing.setEditMode(1);
            mBinding.sketchPen.setImageResource(R.drawable.msgboard_lib_icon_message_board_pen_normal);
            mBinding.sketchEraser.setImageResource(R.drawable.msgboard_lib_icon_message_board_eraser_active);
            mBinding.sketchText.setImageResource(R.drawable.msgboard_lib_icon_message_board_text_normal);
            mBinding.sketchPhoto.setImageResource(R.drawable.msgboard_lib_icon_message_board_photo_normal);
            mBinding.sketchCamera.setImageResource(R.drawable.msgboard_lib_icon_message_board_camera_normal);
        }
    }

    /**
     * Always opens the text dialog with an empty string, so every confirmed entry becomes a new
     * text item; editing existing text goes through onTextEdit instead.
     */
    public void text() {
        TextEditDialog textEditDialog = new TextEditDialog();
        Bundle bundle = new Bundle();
        String text = "";
        bundle.putString("text", text);
        textEditDialog.setArguments(bundle);
        int width = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_820);
        int height = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_820);
        textEditDialog.showDialog(getSupportFragmentManager(), TAG, width, height);

        textEditDialog.setOnDismissListener(textDismiss -> {
            // Text that is null, empty or only whitespace is discarded.
            if (textDismiss != null && !textDismiss.trim().equals("")) {
                mBinding.sketchDrawing.addText(textDismiss);
            }
        });

        // edit mode 3: text
        if (mBinding.sketchDrawing.getEditMode() != 3) {
            mBinding.sketchDrawing.setEditMode(3);
            mBinding.sketchPen.setImageResource(R.drawable.msgboard_lib_icon_message_board_pen_normal);
            mBinding.sketchEraser.setImageResource(R.drawable.msgboard_lib_icon_message_board_eraser_normal);
            mBinding.sketchText.setImageResource(R.drawable.msgboard_lib_icon_message_board_text_active);
            mBinding.sketchPhoto.setImageResource(R.drawable.msgboard_lib_icon_message_board_photo_normal);
            mBinding.sketchCamera.setImageResource(R.drawable.msgboard_lib_icon_message_board_camera_normal);
        }
    }

    public void photo() {
    }

    /**
     * Launches the system camera with a file to write to; the result comes back to
     * onActivityResult with request code 1001.
     */
    public void camera() {
        //跳转到系统拍照
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can take a picture, nothing is launched, but the icon and mode changes below
        // still apply.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            File file = new File(mPath);
            if (!file.exists()) {
                boolean mkdir = file.mkdirs();
                MsgBoardLogUtils.d(TAG, "create cache path:" + mkdir);
            }
            // The file is named after the current time in milliseconds, so repeated captures do
            // not overwrite each other.
            mCameraFile = new File(mPath, System.currentTimeMillis() + ".jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(ImConfig.getInstance().getContext(), "com.mimemex.fridge.vertical.fileprovider", mCameraFile));
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            } else {  //否则使用Uri.fromFile(file)方法获取Uri
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            }
            startActivityForResult(captureIntent, 1001);
        }
        // The camera and photo icons are set on every call, while the other three are reset only
        // when the mode actually changes to 2.
        mBinding.sketchCamera.setImageResource(R.drawable.msgboard_lib_icon_message_board_camera_active);
        mBinding.sketchPhoto.setImageResource(R.drawable.msgboard_lib_icon_message_board_photo_normal);


        // edit mode 2: photo
        if (mBinding.sketchDrawing.getEditMode() != 2) {
            mBinding.sketchDrawing.setEditMode(2);
            mBinding.sketchPen.setImageResource(R.drawable.msgboard_lib_icon_message_board_pen_normal);
            mBinding.sketchEraser.setImageResource(R.drawable.msgboard_lib_icon_message_board_eraser_normal);
            mBinding.sketchText.setImageResource(R.drawable.msgboard_lib_icon_message_board_text_normal);
        }
    }

    /**
     * Applies the pen settings from the dialog; size is set with stroke type 2, the pen.
     */
    @Override
    public void onPenEditDismiss(int color, int alpha, int size) {
        mBinding.sketchDrawing.setStrokeColor(color);
        mBinding.sketchDrawing.setStrokeAlpha(alpha);
        mBinding.sketchDrawing.setSize(size, 2);
    }

    @Override
    public void saveFinish(String bitmapUrl) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("photo_path", bitmapUrl);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void setTitleBarUi(List<MessageBoardEntity> list) {

    }

    /**
     * Called by the canvas to edit an existing text item: the dialog is prefilled with that text,
     * and the result replaces it only when it is non-blank and different from the original.
     */
    @Override
    public void onTextEdit(String circleText) {
        TextEditDialog textEditDialog = new TextEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("text", circleText);
        textEditDialog.setArguments(bundle);
        int width = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_820);
        int height = (int) getResources().getDimension(R.dimen.msgboard_lib_dp_820);
        textEditDialog.showDialog(getSupportFragmentManager(), TAG, width, height);

        textEditDialog.setOnDismissListener(textDismiss -> {
            if (textDismiss != null && !textDismiss.trim().equals("") && !textDismiss.equals(circleText)) {
                mBinding.sketchDrawing.updateCurText(textDismiss);
            }
        });
    }
}
