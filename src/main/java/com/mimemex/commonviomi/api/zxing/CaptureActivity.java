/*
 * Shows a camera preview that decodes QR codes through CaptureManger, or decodes an image the user
 * picks from the gallery. The decoded text goes back to the caller as RESULT_OK, placed under
 * INTENT_KEY_RESULT_CODE in the launching intent. onCreate wires the views, torch and gallery
 * buttons and the decode callback, then asks for camera permission; denial finishes the screen.
 * onResume restarts capture and, once the viewfinder has a size, scales the preview surface to
 * cover it and derives the scan frame and crop width. processMsg handles a decode-result message,
 * returning its text or showing a failure toast.
 */
package com.mimemex.commonviomi.api.zxing;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.R;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.commonviomi.util.log;
import com.mimemex.commonviomi.widget.ResizeAbleSurfaceView;
import com.mimemex.iot.utils.StatisticsUtils;
import com.mimemex.vlog.Vlog;
import com.mimemex.zxing.lib.CaptureManger;
import com.mimemex.zxing.lib.core.BarcodeFormat;
import com.mimemex.zxing.lib.core.Result;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 自定义Activity，二维码识别界面
 */

public final class CaptureActivity extends BaseActivity  {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Extra key for the decoded text; the text is put into the intent this activity was started
     * with, and that intent is passed to setResult.
     */
    public static final String INTENT_KEY_RESULT_CODE="qrcode";

    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private static final String[] mPermissions = {Manifest.permission.CAMERA};
    private static final String[] IMAGE_PERMISSION = {
            //读取图片
           Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Boolean extra; when true, the title becomes the add-screen-device text and the viewfinder is
     * switched to scan-device mode.
     */
    public static final String KEY_SCAN_DEVICE = "key_scan_device";

    private ViewfinderView viewfinderView;
    CaptureManger captureManger;
    private ResizeAbleSurfaceView mSurfaceView;
    private boolean scanDevice;

    private static final int CODE_GALLERY_REQUEST = 160;
    /**
     * msg.what value that processMsg treats as a decode result carrying a Result in msg.obj.
     */
    private static final int CODE_PASER_CODE_RESULT = 1;

    //扫码来源，用于统计
    private int source;

    @Override
    public void onCreate(Bundle icicle) {
        setContentView(R.layout.activity_capture);
        super.onCreate(icicle);
        scanDevice = getIntent().getBooleanExtra(KEY_SCAN_DEVICE, false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSurfaceView = findViewById(R.id.surface_view);
        viewfinderView = findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // Defaults to 2 when the caller gives no source; it is only sent with the page-show
        // statistics event.
        source = getIntent().getIntExtra("source",2);

        ImageView flashlightView = findViewById(R.id.flashlight);
        flashlightView.setOnClickListener((view) -> {
            // The torch state is read before switchTorch toggles it, so a torch that is off shows
            // the on icon and background, matching the state after the click.
            if (!captureManger.cameraManager.getTorch()){
                flashlightView.setImageResource(R.drawable.icon_torch_on);
                flashlightView.setBackground(getDrawable(R.drawable.bg_qr_icon_light));
            }else{
                flashlightView.setImageResource(R.drawable.icon_torch_off);
                flashlightView.setBackground(getDrawable(R.drawable.bg_qr_icon));
            }
            captureManger.switchTorch();
        });

        findViewById(R.id.openPhotoAlbum).setOnClickListener(v -> {
            MPermissions.with(CaptureActivity.this)
                    .permission(IMAGE_PERMISSION)
                    .setPermissionsDesc(getString(R.string.mimemex_permission_storage))
                    .setPermissionsPurpose(getString(R.string.mimemex_permission_camera_purpose))
                    .request((allPermission,hasPermission)->{choseFromGallery();});
        });

        ImageView ivBack = findViewById(R.id.ivBack);
        // The back button and title are shifted down by the status bar height; the back button
        // also gets a top margin of that height.
        ivBack.setTranslationY(StatusBarUtil.getStatusBarHeight(this));
        ivBack.setOnClickListener(view -> finish());
        TextView textView =  findViewById(R.id.tvTitle);
        textView.setTranslationY(StatusBarUtil.getStatusBarHeight(this));
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams)ivBack.getLayoutParams();
        lp.topMargin = BarUtils.getStatusBarHeight();
        ivBack.setLayoutParams(lp);
        if(scanDevice) {
            textView.setText(getString(R.string.title_add_screen_device));
            viewfinderView.setScanDevice(true);
        }else{
            textView.setText(getString(R.string.mimemex_name));
        }
        // Only QR codes are passed to CaptureManger as formats to decode.
        Collection<BarcodeFormat> decodeFormats = new HashSet<>();
        decodeFormats.add(BarcodeFormat.QR_CODE);

        captureManger = new CaptureManger(this,mSurfaceView,decodeFormats);
        // Null results are ignored, and results that arrive once the activity is finishing or
        // destroyed are dropped, so no result is set on a closing screen.
        captureManger.setOnCaptureResult(result -> {
            if (result == null) {
                return;
            }
            if (!isDestroyed() && !isFinishing()){
                inactivityTimer.onActivity();
                beepManager.playBeepSoundAndVibrate();
                log.d(TAG, "handleDecode,code=" + result.getText());
                Intent intent = getIntent();
                intent.putExtra(INTENT_KEY_RESULT_CODE,result.getText());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        viewfinderView.setCameraManager(captureManger.cameraManager);
        // Permission is requested after captureManger exists because the grant callback pauses and
        // resumes it.
        requestPermission();

        //扫码页面show
        StatisticsUtils.writeShowStatistics("show_devpub_scanpage",null,
                new MParams().add("source",source).getJson());
    }

    /**
     * 注意预览尺寸与屏幕尺寸不一致时，需要手动调整比例
     */
    @Override
    public void onResume() {
        super.onResume();
        captureManger.onResume();
        // A null preview size leaves the surface and frame at their layout sizes.
        Point point = captureManger.cameraManager.getPreviewSizeOnScreen();
        if(point != null){
            if(viewfinderView.getHeight()>0) {
                resetView(point);
            }else{
                // Before the first layout the viewfinder height is 0, so sizing waits for a layout
                // pass with a real height; the listener then removes itself, so resetView runs
                // once per registration.
                viewfinderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(viewfinderView.getHeight() == 0){
                            return;
                        }
                        resetView(point);
                        viewfinderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    void resetView(Point point){
        Vlog.d(TAG,"PreviewSize: "+point.x +"  "+point.y);
        int frameWidth = viewfinderView.getWidth();
        int frameHeight = viewfinderView.getHeight();
        Vlog.d(TAG,"layoutParams: "+frameWidth +"  "+frameHeight);
        // Scaling by the larger ratio makes the preview cover the viewfinder in both directions
        // and crops the overflow. Example: a 1080x2160 viewfinder and a 720x1280 preview give fW
        // 1.5 and fH 1.6875, so f is 1.6875 and the surface becomes 1215x2160.
        float fW = frameWidth*1f/ point.x;
        float fH = frameHeight*1f/ point.y;
        float f = Math.max(fW,fH);//pick the larger
        Vlog.d(TAG,"f: "+fW +"  "+fH);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mSurfaceView.getLayoutParams();
        layoutParams.width = (int)(point.x*f);
        layoutParams.height = (int)(point.y*f);
        mSurfaceView.resize(layoutParams.width,layoutParams.height);
        mSurfaceView.setLayoutParams(layoutParams);

        Vlog.d(TAG,"layoutParams: "+layoutParams.width +"  " + layoutParams.height);
        // Half the overflow on each side; shifting the surface left and up by it centres the
        // preview. In the example, paddingX is (1215-1080)/2 = 67 and paddingY is 0.
        int paddingX = (layoutParams.width-frameWidth)/2;
        int paddingY = (layoutParams.height - frameHeight)/2;
        mSurfaceView.setTranslationX(-paddingX);
        mSurfaceView.setTranslationY(-paddingY);
        Vlog.d(TAG," padding: "+paddingX +"  " + paddingY);

        // The scan frame side is 60% of the screen width, and cropWidth maps it from view pixels
        // to preview pixels. On a 1080 pixel wide screen, 648 view pixels on a 1215 wide surface
        // showing a 720 wide preview give 648/1215*720 = 384.
        int frameSide =  (int)(getResources().getDisplayMetrics().widthPixels*0.6f);
        int cropWidth =  (int)(frameSide * 1f / layoutParams.width * point.x);//转换为相机上的矩形
        if(captureManger!=null) captureManger.setCropWidth(cropWidth);

        // A square of side frameSide in view pixels, centred in the viewfinder.
        Rect framingRect  =new Rect((frameWidth-frameSide)/2,(frameHeight-frameSide)/2,(frameWidth+frameSide)/2,(frameHeight+frameSide)/2);
        Vlog.d(TAG,"framingRect : "+framingRect.left +"  " + framingRect.top+"  "+framingRect.right+"  "+framingRect.bottom);
        // In the example the frame is left 216, top 756, right 864, bottom 1404.
        viewfinderView.setFrame(framingRect);
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onPause() {
        super.onPause();
        inactivityTimer.onPause();
        beepManager.close();
        // Capture pauses here, and onResume restarts it and re-runs the surface sizing.
        captureManger.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        beepManager = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to CaptureManger first, then to the default handling, whose return value is
        // passed back.
        captureManger.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void processMsg(Message msg) {

        // Messages that arrive after the activity starts closing are ignored, so they produce no
        // toast and no result.
        if (isDestroyed() || isFinishing()) return;

        switch (msg.what) {
            //解析结果
            case CODE_PASER_CODE_RESULT:
                Result result = (Result) msg.obj;
                cancelProgressDialog();
                // A null Result means the image could not be decoded: the user gets a failure
                // toast and the screen stays open.
                if (result == null) {
                    Toast.makeText(this, getString(R.string.toast_barcode_scan_fail), Toast.LENGTH_SHORT).show();
                } else {
                    log.d(TAG, "handleDecode from photo,code=" + result.getText());
                    Intent intent = getIntent();
                    intent.putExtra(INTENT_KEY_RESULT_CODE,result.getText());
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns RESULT_CANCELED with no data intent and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //添加图片
    private void choseFromGallery() {
        Intent intent;
        // From KitKat on, ACTION_PICK on external images is used, and older versions use
        // ACTION_GET_CONTENT. Either way the type is limited to images and the reply arrives with
        // CODE_GALLERY_REQUEST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("image/*");
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case CODE_GALLERY_REQUEST:
                    //从相册选取结果
                    String imagePath = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //4.4版本以上
                        imagePath = handleImgeOnKitKat(data);
                    } else {
                        imagePath = handleImageBeforeKitKat(data);
                    }
                    VAppLog.d(TAG, "imagePath: " + imagePath);
                    // The path is passed to CaptureManger for decoding; the BitmapFactory decode
                    // only logs whether the file loads.
                    if(!TextUtils.isEmpty(imagePath)){
                        captureManger.scanBitmap(imagePath);
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        if(bitmap!=null){
                            VAppLog.d(TAG, "imagePath: loadSuccess");
                        }

                    }else{
                       ToastUtils.showShort("图片获取异常");
                    }
                    break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String handleImgeOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // Three Uri shapes are handled: document Uris from the media or downloads providers, plain
        // content Uris and file Uris. Any other case returns null.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            Vlog.d("TAG", "handleImageOnKitKat: docId" + docId);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For a document id of the form type:number, e.g. image:42, the part after the
                // colon is the media row id, and the selection becomes _id=42.
                String id = docId.split(":")[1];//解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A non-numeric downloads document id leaves the path null.
                try {
                    // The numeric downloads id is appended to the public downloads content Uri,
                    // and that row is queried with no selection.
                    Uri continUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(continUri, null);
                } catch (NumberFormatException e) {
                    Vlog.d(TAG, "handleImageOnKitKat: non-numeric docId " + docId);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的Uri，直接获取图片路径
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    private String handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        return getImagePath(uri, null);
    }

    /**
     * Returns the DATA column of the first row; a null cursor or an empty result returns null, and
     * a non-null cursor is closed before returning.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 申请相机权限
     */
    private void requestPermission() {
        OnPerCallback callback = new OnPerCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                // Pausing and then resuming CaptureManger restarts capture now that the camera
                // permission is held.
                captureManger.onPause();
                captureManger.onResume();
            }

            @Override
            public void onDenied(List<String> permissions, boolean isAllGranted) {
                // Without the camera there is nothing to scan, so the screen closes.
                finish();
            }
        };
        MPermissions.with(CaptureActivity.this).permission(mPermissions)
                .setPermissionsDesc(getString(R.string.camera))
                .setPermissionsPurpose(getString(R.string.mimemex_permission_camera_purpose))
                .request(callback);
    }
}
