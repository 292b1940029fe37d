/*
 * Extends the WebView chrome client for an Activity host with three features: saving a
 * long-pressed image, showing fullscreen custom views such as HTML video, and answering page file
 * inputs with files or images. setupExt must run first, because it stores the WebView that the
 * save and hide paths dereference. A long press records the image source in saveImgUrl and
 * dataType, then saveImage requests storage permission before realSaveImage runs. File pickers are
 * launched through WebViewEventCallBack with request codes. The host must forward their results to
 * onActivityResult, which hands URIs to the pending ValueCallback and then clears it.
 */
package mall.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.commonviomi.api.photopicker.ImageLoadActivity;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.util.ImageUtils;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import device.WaterApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import view.WebviewItemPopupWindow;

public class UMWebChromeClient extends WebChromeClient {

    /**
     * The host starts each picker or camera activity through this; results for these request codes
     * are only handled if the host passes them on to onActivityResult.
     */
    public interface WebViewEventCallBack {
        void startActivityForResult(Intent intent, int code);
    }

    /**
     * These match-parent params are used both for the custom view inside its holder and for the
     * holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * A non-null value marks fullscreen as active; showCustomView uses it to reject a second view
     * and hideCustomView uses it to skip when nothing is shown.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mFullscreenContainer;
    private final Activity mContext;
    private final WebViewEventCallBack mWebViewEventCallBack;

    public UMWebChromeClient(Activity context, WebViewEventCallBack webViewEventCallBack) {
        mContext = context;
        mWebViewEventCallBack = webViewEventCallBack;
    }

    private String getString(int id) {
        return mContext.getString(id);
    }

    private void toastShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void toastLong(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Set in setupExt and used by realSaveImage and hideCustomView, so setupExt must be called
     * before either runs.
     */
    private WebView webview;
    //点击的坐标
    private int downX, downY;

    //获取图片的Base64编码或者url
    private String saveImgUrl;
    /**
     * "url" makes realSaveImage download saveImgUrl; any other value makes it treat saveImgUrl as
     * Base64 image data.
     */
    private String dataType;
    /**
     * Only read on the URL path: true shows a toast, false reports the result to the page through
     * JavaScript.
     */
    private boolean isShowSuccToast;

    /**
     * When canNotLongClick is true the image popup is disabled, but touch coordinates are still
     * recorded.
     */
    public void setupExt(final WebView webview, final boolean canNotLongClick) {
        this.webview = webview;
        webview.setLongClickable(true);
        // Returning false lets the WebView keep handling every touch; the listener only keeps the
        // last touch point to place the popup.
        webview.setOnTouchListener((v, event) -> {
            downX = (int) event.getX();
            downY = (int) event.getY();
            return false;
        });
        webview.setOnLongClickListener(v -> {
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            if (null == result) {
                return false;
            }
            if (canNotLongClick) {
                return false;
            }
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {

                // The popup is 120 by 45 dp, converted to pixels for this device.
                WebviewItemPopupWindow itemPopupWindow = new WebviewItemPopupWindow(mContext, WebView.HitTestResult.IMAGE_TYPE, DisplayUtils.dp2px(mContext, 120), DisplayUtils.dp2px(mContext, 45));
                dataType = "url";
                saveImgUrl = result.getExtra();
                // Saves started by a long press end in a toast rather than a call into the page.
                isShowSuccToast = true;
                // Shown 10 px below the touch point, anchored from the top-left of the WebView.
                itemPopupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, downX, downY + 10);
                itemPopupWindow.getView(R.id.item_longclicked_saveImage).setOnClickListener(view1 -> {
                    itemPopupWindow.dismiss();
                    saveImage();
                });
                return true;// consume the long click
            }
            return false;
        });
    }

    /**
     * realSaveImage runs only after the grant; on denial the user sees a toast and the page gets
     * no callback.
     */
    private void saveImage() {
        MPermissions.with(mContext)
                .permission(UMJsCallJava.PERMISSIONS_STORAGE)
                .setPermissionsDesc(mContext.getString(com.mimemex.iot.R.string.mimemex_permission_storage))
                .setPermissionsPurpose(mContext.getString(com.mimemex.iot.R.string.mimemex_permission_storage_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean quickly) {
                        realSaveImage();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean quickly) {
                        toastShort("保存图片需要给APP授予存储权限");
                    }
                });
    }

    /**
     * The success flag is true when the saved uri is non-empty. The JSON is placed inside a
     * single-quoted JavaScript string, so the page receives a call such as
     * androidImageSaveCallBack('{"success":true,"uri":"..."}').
     */
    public void realSaveImage() {
        if ("url".equals(dataType)) {
            ImageUtils.saveUrlImage(mContext, saveImgUrl, uri -> {
                if (isShowSuccToast) {
                    toastShort("保存成功...");
                } else {
                    JSONObject data = new JSONObject();
                    data.put("success", !TextUtils.isEmpty(uri));
                    data.put("uri", uri);
                    webview.loadUrl("javascript:NativeToH5.androidImageSaveCallBack('" + data.toString() + "')");
                }
            });
        } else {
            // The Base64 path always reports to the page, whatever isShowSuccToast holds.
            ImageUtils.saveBase64Image(mContext, saveImgUrl, uri -> {
                JSONObject data = new JSONObject();
                data.put("success", !TextUtils.isEmpty(uri));
                data.put("uri", uri);
                webview.loadUrl("javascript:NativeToH5.androidImageSaveCallBack('" + data.toString() + "')");
            });
        }
    }

    /**
     * This and the two JS dialog overrides below pass everything to the default handling
     * unchanged.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * Returns an empty full-size frame, so a blank area is shown while video loads.
     */
    @Override
    public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    /**
     * The default handling runs first, then the view is placed fullscreen over the activity
     * window.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        showCustomView(view, callback);
    }

    /**
     * The default handling runs first, then the fullscreen holder is removed and the normal screen
     * is restored.
     */
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        hideCustomView();
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // 横屏并全屏
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Assumes the activity's decor view is a FrameLayout; the holder is laid over all existing
        // window content.
        FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();
        mFullscreenContainer = new UMWebChromeClient.FullscreenHolder(mContext);
        mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
        // Stored after attaching; this reference is what later lets hideCustomView proceed.
        mCustomView = view;
        setStatusBarVisibility(false);
        // Kept so hideCustomView can tell the WebView that the custom view has gone.
        mCustomViewCallback = callback;
    }

    private void hideCustomView() {
        if (mCustomView == null) {

            return;
        }

        // Always switches to portrait, whatever the orientation was before fullscreen.
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarVisibility(true);

        FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        // The WebView is notified only after the holder has left the decor view.
        mCustomViewCallback.onCustomViewHidden();
        webview.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags changes only the FLAG_FULLSCREEN bit because it is also the mask: false sets
        // the bit and hides the status bar, true clears it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mContext.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black backdrop for the custom view. Its onTouchEvent returns true, so touches the child view
     * does not use are consumed and never reach the views beneath in the decor.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * The same file name is used for every camera capture, so each new photo replaces the last
     * one.
     */
    private static final String IMAGE_TEMP_FILE_NAME = "comment_take_photo_image.jpg";
    /**
     * The three request codes are distinct; onActivityResult dispatches on them.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int FILECHOOSER_RESULTCODE = 0xa2;
    /**
     * Only set when external storage is present; the camera branch of onActivityResult returns it
     * as the picked image.
     */
    private Uri mTakePhotoImageUri;

    /**
     * Pending callback for the single-Uri openFileChooser entry points; it is cleared after a
     * value is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for onShowFileChooser; each result path that delivers a value sets it back
     * to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * All three overloads ignore acceptType and capture and open the same image picker.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        mUploadMessage = valueCallback;
        takeImage();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                String acceptType) {
        mUploadMessage = valueCallback;
        takeImage();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                String acceptType, String capture) {
        mUploadMessage = valueCallback;
        takeImage();
    }

    /**
     * Returning true tells the WebView that the app will call filePathCallback later, so each
     * picker path has to end with onReceiveValue.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadCallbackAboveL = filePathCallback;
        selectFile(fileChooserParams);
        return true;
    }

    private void selectFile(FileChooserParams fileChooserParams) {
        // The multiple flag is only used on the general file path; the image dialog does not use
        // it.
        boolean multiple = FileChooserParams.MODE_OPEN_MULTIPLE == fileChooserParams.getMode();
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        boolean isSelectImage = false;
        if (null != acceptTypes && acceptTypes.length > 0) {
            for (String item : acceptTypes) {
                if (item.contains("image") || item.contains("jpeg") || item.contains("png") || item.contains("jpg") || item.contains("webp") || item.contains("gif")) {
                    isSelectImage = true;
                    break;
                }
            }
        }
        if (isSelectImage) {
            selectImage();
        } else {
            // With null or empty accept types the general picker opens without a MIME filter.
            autoSelectFile(multiple, acceptTypes);
        }
    }

    private void autoSelectFile(boolean multiple, String[] acceptTypes) {

        Intent i = new Intent(
                Intent.ACTION_OPEN_DOCUMENT,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setType("*/*");
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        // If no accept type maps to a known MIME type, no filter is added and every type can be
        // picked.
        if (null != acceptTypes && acceptTypes.length > 0) {
            String[] mineArray = getMimeTypes(acceptTypes);
            if (null != mineArray && mineArray.length > 0) {
                i.putExtra(Intent.EXTRA_MIME_TYPES, mineArray);
            }
        }
        mWebViewEventCallBack.startActivityForResult(Intent.createChooser(i,
                null), FILECHOOSER_RESULTCODE);
    }

    /**
     * Each accept type is matched by substring against the branches in order, and only the first
     * match adds entries. Types that match nothing are dropped. For example, [".wav", ".mp3"]
     * gives ["audio/wav", "audio/x-wav", "audio/mpeg"].
     */
    private String[] getMimeTypes(String[] acceptTypes) {
        List<String> mineArray = new ArrayList<>();
        for (String item : acceptTypes) {
            if (item.contains("mp3")) {
                mineArray.add("audio/mpeg");
            } else if (item.contains("wav")) {
                mineArray.add("audio/wav");
                mineArray.add("audio/x-wav");
            } else if (item.contains("midi")) {
                mineArray.add("audio/midi");
                mineArray.add("audio/x-exoplayer-midi");
            } else if (item.contains("mp4")) {
                mineArray.add("audio/mp4");
            } else if (item.contains("flac")) {
                mineArray.add("audio/flac");
            } else if (item.contains("image")) {
                mineArray.add("image/*");
            } else if (item.contains("bmp")) {
                mineArray.add("image/bmp");
            } else if (item.contains("gif")) {
                mineArray.add("image/gif");
            } else if (item.contains("jpeg") || item.contains("jpg")) {
                mineArray.add("image/jpeg");
            } else if (item.contains("png")) {
                mineArray.add("image/png");
            } else if (item.contains("webp")) {
                mineArray.add("image/webp");
            }
        }
        // An input with no known types yields an empty array, which autoSelectFile skips.
        return mineArray.toArray(new String[mineArray.size()]);
    }

    /**
     * The result comes back under FILECHOOSER_RESULTCODE, and onActivityResult reads it from
     * data.getData().
     */
    private void takeImage() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = Intent.createChooser(i, "Image Chooser");
        mWebViewEventCallBack.startActivityForResult(chooser, FILECHOOSER_RESULTCODE);
    }

    /**
     * Holds the open chooser dialog; it is set to null once an option is tapped.
     */
    private MLAlertDialog mDialog;
    /**
     * Tells an option tap apart from any other dismissal, so the dismiss listener knows whether to
     * cancel the page's request.
     */
    private boolean isChoose = false;

    private void selectImage() {
        // Reset for each dialog so a choice made in an earlier dialog does not count.
        isChoose = false;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_head_image, null);
        TextView takePhotoView = (TextView) contentView.findViewById(R.id.text_take_photo);
        TextView localPhotoView = (TextView) contentView.findViewById(R.id.text_local_photo);

        mDialog = new MLAlertDialog.Builder(mContext)
                .setView(contentView)
                .setTitle(com.mimemex.push.R.string.title_image_choose).show();

        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss so that the dismiss listener, which runs on dismiss, leaves
                // the pending callback alone.
                isChoose = true;
                chooseImageFromCameraCapture();
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        localPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChoose = true;
                chooseImageFromGallery();
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        // Dismissing without choosing delivers null, so the page's file input is answered and not
        // left pending.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isChoose) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }
        });
    }

    /**
     * 从相机获取图片。
     */
    private void chooseImageFromCameraCapture() {
        // Without external storage no EXTRA_OUTPUT is set; onActivityResult then shows a toast and
        // delivers null.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (GlobalParams.hasSdcard()) {
            mTakePhotoImageUri = Uri.fromFile(new File(WaterApplication.getStoreFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_TEMP_FILE_NAME));
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoImageUri);//将URI加到拍照的Intent的extra中，这样可以直接得到原图
        }
        mWebViewEventCallBack.startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    /**
     * 从相册获取图片。
     */
    private void chooseImageFromGallery() {
        // This activity returns file paths in the "image" string-list extra, which
        // onActivityResult reads.
        Intent intent = new Intent(mContext, ImageLoadActivity.class);
        mWebViewEventCallBack.startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    /**
     * Dispatches on the request code; other codes are ignored. The camera and gallery branches use
     * only the Uri[] callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_CAMERA_REQUEST) {
            // On Activity.RESULT_CANCELED the page receives null.
            if (resultCode == Activity.RESULT_CANCELED) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
                return;
            }
            if (GlobalParams.hasSdcard()) {
                // The photo is returned by the preset file URI, not by anything in the result
                // intent.
                Uri uris[] = new Uri[]{mTakePhotoImageUri};
                mUploadCallbackAboveL.onReceiveValue(uris);
            } else {
                Toast.makeText(mContext, mContext.getString(com.mimemex.push.R.string.text_not_found_SD_card), Toast.LENGTH_LONG).show();
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            // Cleared in both storage cases so a later chooser starts fresh.
            mUploadCallbackAboveL = null;
        } else if (requestCode == CODE_GALLERY_REQUEST) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
                return;
            }

            if (resultCode == Activity.RESULT_OK && data != null) {
                // Each path becomes a file URI, so ["/x/a.jpg"] is delivered as one URI for that
                // file; a missing or empty list delivers null.
                ArrayList<String> paths = data.getStringArrayListExtra("image");
                if (paths !=null && paths.size() > 0) {
                    Uri[] uris = new Uri[paths.size()];
                    for (int i = 0; i < paths.size(); i ++) {
                        uris[i] = Uri.fromFile(new File(paths.get(i)));
                    }
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = null;
            }

        }else if(requestCode == FILECHOOSER_RESULTCODE){
            // Nothing is pending, so the result is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled result or a null intent gives null; this value is used only by the
            // single-Uri callback.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            // When both callbacks are pending the Uri[] one gets the result and the single-Uri one
            // stays set.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if(mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * On RESULT_OK a ClipData with three items gives three URIs, but a non-null data string then
     * replaces them with a one-element array. Any other result code, or a null intent, delivers
     * null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // The data string takes priority over the ClipData array when both are present.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The value is always delivered and the callback cleared, so the next chooser starts with
        // no pending callback.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }
}
