/*
 * Hosts a React Native root view inside an Android activity and relays native events into it.
 * onCreate builds a VmallPackage around a weak-reference Handler, takes the ReactInstanceManager
 * from ReactPreLoader, and starts the root view with a per-instance identifier that also travels
 * with each viewWillAppear and viewWillDisappear event. Local broadcasts carrying share results,
 * H5 messages, payment results and mini-program data become JS events or one-shot calls of
 * callbacks held by the package's module. Messages sent to the Handler open the share dialog,
 * share straight to a WeChat scene, switch the status bar mode or finish the activity. Sharing
 * checks WeChat, optionally downloads an icon, then sends a webpage request, and outcomes reach JS
 * as shareResultEvent.
 */
package react.vmall;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.http.HttpConnect;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.imagepicker.permissions.OnImagePickerPermissionsCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.util.BitmapUtil;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import device.WaterApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import model.bean.WebShareInfo;

import okhttp3.Call;

import react.ReactPreLoader;

/**
 * Hosts the "MimemexMall" React Native app. It forwards lifecycle, back presses, permission results,
 * activity results and local broadcasts to JS events or to the VmallPackage module callbacks.
 */
@Route(path = "/app/main/vmall/VmallReactActivity")
public class VmallReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, OnImagePickerPermissionsCallback {
    /**
     * Used as the log tag and as the prefix of mIdentifier.
     */
    private static final String TAG = VmallReactActivity.class.getSimpleName();
    /**
     * Holds the listener from the latest requestPermissions or setPermissionListener call; it is
     * cleared once it reports that it handled a result.
     */
    private PermissionListener mPermissionListener;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Always a VmallPackage, built in onCreate; the receiver and onActivityResult cast it to reach
     * the callbacks on its mVmallModule.
     */
    private ReactPackage mReactPackage;
    /**
     * Values sent to JS as "code" in shareResultEvent: 0 means success, and each negative value
     * names a failure kind.
     */
    private static final int SHARE_RESULT_SUCCESS = 0;
    private static final int SHARE_RESULT_ERRROR = -1;
    private static final int SHARE_RESULT_CANCLE = -2;
    private static final int SHARE_RESULT_SEND_FAIL = -3;
    private static final int SHARE_RESULT_AUTH_FAIL = -4;
    private static final int SHARE_RESULT_NOT_SUPPERT = -5;

    /**
     * Message codes for MyHandler; the public ones are meant for senders outside this class, such
     * as the package that receives the Handler.
     */
    private static final int MSG_WHAT_COPY_URL = 0x01;
    private static final int MSG_DOWNLOAG_ICON_FINISHD = 0x02;
    public static final int MSG_SHARE_MESSAGE = 0x03;
    public static final int MSG_SHARE_MESSAGE_CHOOSE = 0x04;
    public static final int MSG_BACK_RETUN = 0x05;

    /**
     * Current share content, replaced by each MSG_SHARE_MESSAGE or MSG_SHARE_MESSAGE_CHOOSE and
     * read later by the share dialog's click listeners.
     */
    private WebShareInfo mWebShareInfo;
    /**
     * Null whenever no share dialog is showing; every dismiss path resets it so the next
     * onShareDialog call builds a fresh dialog.
     */
    private MLAlertDialog mShareDialog;
    private IWXAPI iwxapi;
    private MyHandler myHandler;
    private BraodcastReceiver mBraodcastReceiver;
    /**
     * TAG, "+" and the creation time in milliseconds; sent as an initial prop and with the appear
     * and disappear events so JS can tell which host an event comes from.
     */
    private String mIdentifier;

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app process
     * reach it; each action is handled by one branch below.
     */
    public class BraodcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VAppLog.d(TAG, "action=" + intent.getAction());
            VAppLog.d(TAG, "extra=" + intent.getExtras().toString());
            if (intent.getAction().equals("com.mimemex.fridge.action.ACTION_WUCHAT_SHARE_RESULT")) {
                // A missing extra reads as 100, which matches no case and falls to the default
                // branch; for example ERR_USER_CANCEL becomes -2, while 100 becomes -4.
                int result = intent.getIntExtra("result", 100);
                // Map the WeChat error code to the share result sent to JS
                switch (result) {
                    case BaseResp.ErrCode.ERR_OK:
                        result = SHARE_RESULT_SUCCESS;
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        result = SHARE_RESULT_SEND_FAIL;
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = SHARE_RESULT_CANCLE;
                        break;
                    default:
                        result = SHARE_RESULT_AUTH_FAIL;
                }
                // The event reaches JS about 100 ms later, through the Handler.
                sendShareEvent(result);
                VAppLog.d(TAG, "" + result);
            } else if (intent.getAction().equals("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN")) {
                String messageH5 = intent.getStringExtra("EXTRA_MESSAGE");
                VAppLog.d(TAG, "ACTION_H5_MESSAGE_TO_RN-->" + messageH5);
                // The same string goes out under both event names, so listeners for either name
                // receive it.
                sendEvent(mReactInstanceManager.getCurrentReactContext(), "receiveInfoFromH5Event", messageH5);
                // RN pages post to RN on this same action (BroadcastAction.ACTION_RN_MESSAGE_TO_RN).
                sendEvent(mReactInstanceManager.getCurrentReactContext(), "receiveInfoFromRNEvent", messageH5);
            } else if (intent.getAction().equals("com.mimemex.fridge.action.ACTION_THIRD_PAY")) {
                String msg = intent.getStringExtra("EXTRA_MESSAGE");
                VAppLog.d(TAG, "支付结果--->" + msg);
                // A React Native callback may be invoked only once, so it is cleared after use; a
                // later pay broadcast is ignored until JS registers a new one.
                if (((VmallPackage) mReactPackage).mVmallModule.mPayCallBack != null) {
                    ((VmallPackage) mReactPackage).mVmallModule.mPayCallBack.invoke(msg);
                    ((VmallPackage) mReactPackage).mVmallModule.mPayCallBack = null;
                }
            } else if (intent.getAction().equals("com.mimemex.fridge.action.ACTION_MINI_PROGRAM_MESSAGE")) {
                // Same one-shot rule as the pay callback, applied to the mini-program callback.
                String msg = intent.getStringExtra("mini_program_extra_data");
                if (((VmallPackage) mReactPackage).mVmallModule.mMiniProgramCallBack != null) {
                    ((VmallPackage) mReactPackage).mVmallModule.mMiniProgramCallBack.invoke(msg);
                    ((VmallPackage) mReactPackage).mVmallModule.mMiniProgramCallBack = null;
                }
            }
        }
    }

    /**
     * PermissionAwareActivity entry point: the listener is kept so the matching result in
     * onRequestPermissionsResult can be handed back to it.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A listener that returns false stays registered and is offered the next permission result
        // as well.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    /**
     * Left empty; this activity handles its own messages in MyHandler.
     */
    @Override
    protected void processMsg(Message msg) {

    }

    /**
     * Static and holding only a WeakReference, so queued or delayed messages do not keep a
     * finished activity alive; onDestroy also drops every pending message.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VmallReactActivity> activityReference;

        public MyHandler(VmallReactActivity reactActivity) {
            activityReference = new WeakReference<>(reactActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final VmallReactActivity reactActivity = activityReference.get();
            // Every branch runs inside try, so an exception from any case, such as an obj of the
            // wrong type, is printed instead of reaching the looper.
            try {
                switch (msg.what) {
                    case MSG_WHAT_COPY_URL: {
                        Toast.makeText(reactActivity, reactActivity.getString(R.string.toast_copy_already), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case MSG_DOWNLOAG_ICON_FINISHD:
                        reactActivity.cancelProgressDialog();
                        break;
                    case MSG_SHARE_MESSAGE:
                        // obj must be a WebShareInfo; it is stored before the dialog opens because
                        // the dialog's buttons read the field, not the message.
                        reactActivity.mWebShareInfo = (WebShareInfo) msg.obj;
                        reactActivity.onShareDialog();
                        break;
                    case MSG_SHARE_MESSAGE_CHOOSE:
                        reactActivity.mWebShareInfo = (WebShareInfo) msg.obj;
                        // Skips the dialog; arg1 chooses the scene, where 0 means a chat session
                        // and any other value means the timeline in sendToWxChat.
                        reactActivity.shareWebView(reactActivity.mWebShareInfo, msg.arg1);
                        break;
                    case 1000:
                        // obj must be a Boolean; it is passed on as the light-mode flag for the
                        // status bar.
                        boolean isSetStatusBar = (boolean) msg.obj;
                        StatusBarUtil.StatusBarLightMode(reactActivity, isSetStatusBar);
                        break;
                    case MSG_BACK_RETUN:
                        reactActivity.finish();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created before the package because VmallPackage receives it in its
        // constructor.
        myHandler = new MyHandler(this);
        // Starts non-null so the dialog listeners can read url before any share message has
        // arrived.
        mWebShareInfo = new WebShareInfo();
        iwxapi = ShareUtils.getIwxapi();
        // Registered before the React app starts, so broadcasts sent while JS loads are still
        // received; sendEvent drops them if no React context exists yet.
        registerBraodcast();
        mReactRootView = new ReactRootView(this);
        // The "initInfo" extra is passed through as is and is null when the launching intent lacks
        // it.
        mReactPackage = new VmallPackage(myHandler, getIntent().getStringExtra("initInfo"));
        mReactInstanceManager = ReactPreLoader.initReactInstanceManager(getActivity(), mReactPackage);
        long time = System.currentTimeMillis();
        mIdentifier = TAG + "+" + time;
        Bundle bundle = new Bundle();
        bundle.putString("identifier", mIdentifier);
        // "MimemexMall" must match the component name registered by the JS bundle; the bundle
        // carries the identifier as the initial prop.
        mReactRootView.startReactApplication(mReactInstanceManager, "MimemexMall", bundle);
        setContentView(mReactRootView);

    }

    /**
     * The four actions are exactly the ones the receiver's branches test for.
     */
    private void registerBraodcast() {
        mBraodcastReceiver = new BraodcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_WUCHAT_SHARE_RESULT");
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_H5_MESSAGE_TO_RN");
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_THIRD_PAY");
        intentFilter.addAction("com.mimemex.fridge.action.ACTION_MINI_PROGRAM_MESSAGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBraodcastReceiver, intentFilter);
    }

    private void unRegister() {
        if (mBraodcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBraodcastReceiver);
        }

    }

    /**
     * React calls this when JS does not consume a back press; it calls super.onBackPressed
     * directly because this class's own onBackPressed would send the press back to React.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        VAppLog.i(TAG, "invokeDefaultOnBackPressed--->");
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // React is told about the pause first, then JS gets viewWillDisappear, with "care" always
        // false.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
        disAppear();
    }

    private void disAppear() {
        if (mReactInstanceManager != null) {
            WritableMap param = Arguments.createMap();
            param.putBoolean("care", false);
            param.putString("identifier", mIdentifier);
            sendEvent(mReactInstanceManager.getCurrentReactContext(), "viewWillDisappear", param);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The mirror of onPause: JS gets viewWillAppear first, then the instance manager is
        // resumed with this activity as the back-button handler.
        appear();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this.getActivity(), this);
        }
    }

    private void appear() {
        if (mReactInstanceManager != null) {
            WritableMap param = Arguments.createMap();
            param.putBoolean("care", false);
            param.putString("identifier", mIdentifier);
            sendEvent(mReactInstanceManager.getCurrentReactContext(), "viewWillAppear", param);
        }
    }

    @Override
    public void onBackPressed() {
        VAppLog.i(TAG, "onBackPressed");
        // JS gets the first chance at the press; if it does not handle it, React calls
        // invokeDefaultOnBackPressed.
        if (mReactInstanceManager != null) {
            VAppLog.i(TAG, "onBackPressed mReactInstanceManager.onBackPressed()");
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VAppLog.d(TAG, "onDestroy");
        // Unregistering first stops broadcasts from reaching this activity after it is torn down.
        unRegister();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
            mReactInstanceManager.detachRootView(mReactRootView);
        }
        mReactRootView.removeAllViews();
        mReactRootView.unmountReactApplication();
        mReactRootView = null;
        mReactInstanceManager = null;
        // Drops pending messages and delayed runnables, such as a queued shareResultEvent or
        // MSG_BACK_RETUN, so none of them run after destruction.
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
    }

    /**
     * Wraps the result as {code: result} and emits it 100 ms later on the main thread; the delayed
     * block checks the manager again because onDestroy sets it to null.
     */
    public void sendShareEvent(int result) {
        final WritableMap params = Arguments.createMap();
        params.putInt("code", result);
        myHandler.postDelayed(() -> {
            if (mReactInstanceManager != null) {
                ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
                sendEvent(reactContext, "shareResultEvent", params);
            }
        }, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100001) {
            if (data == null) {
                return;
            }
            ArrayList<String> photos = data.getStringArrayListExtra("image");
            if (photos == null || photos.size() == 0) {
                return;
            }
            WritableNativeArray params = new WritableNativeArray();

            if (photos != null && photos.size() > 0) {

                for (int i = 0; i < photos.size(); i++) {
                    params.pushString("file://" + photos.get(i));
                }
            }
            if (((VmallPackage) mReactPackage).mVmallModule.mCallBack != null) {
                ((VmallPackage) mReactPackage).mVmallModule.mCallBack.invoke(params);
            }
        } else if (requestCode == 100003) {
            if (data == null) {
                return;
            }
            WritableNativeArray params = new WritableNativeArray();
            params.pushString(data.getStringExtra("media_result"));
            if (((VmallPackage) mReactPackage).mVmallModule.mCallBack != null) {
                ((VmallPackage) mReactPackage).mVmallModule.mCallBack.invoke(params);
            }

        } else {
            // Any other request code belongs to React itself or to one of its native modules, so
            // it is forwarded to the instance manager.
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }

    }

    /**
     * Emits a map payload through RCTDeviceEventEmitter; when the React context is not ready yet,
     * the event is dropped and only logged.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } else {
            VAppLog.e(TAG, "reactContext null !");
        }
    }


    /**
     * Same as the map overload but with a plain string payload, which the H5 and RN message events
     * use.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           String params) {
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } else {
            VAppLog.e(TAG, "reactContext null !");
        }
    }

    /**
     * Builds and shows the dialog only when none is open; each button dismisses it and clears the
     * field, and only acts when a share url is set.
     */
    public void onShareDialog() {
        if (mShareDialog == null) {
            View dialogview = LayoutInflater.from(this).inflate(R.layout.vmall_share_dialog, null);
            RadioButton weChatPersonShare = dialogview.findViewById(R.id.webchat_persion_share);
            RadioButton weChatFriendsterShare = dialogview.findViewById(R.id.webchat_friendster_share);
            RadioButton copyLinkShare = dialogview.findViewById(R.id.copy_link_share);
            ImageView cancelButton = dialogview.findViewById(com.mimemex.base.R.id.button_cancel);
            mShareDialog = new MLAlertDialog.Builder(this)
                    .setView(dialogview)
                    .show();
            weChatPersonShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                        mShareDialog = null;
                    }
                    if (mWebShareInfo.url != null) {
                        // 0 selects a WeChat chat session; the next button passes 1 for the
                        // timeline.
                        shareWebView(mWebShareInfo, 0);
                    }
                }
            });
            weChatFriendsterShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                        mShareDialog = null;
                    }
                    if (mWebShareInfo.url != null) {
                        shareWebView(mWebShareInfo, 1);
                    }
                }
            });
            copyLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                        mShareDialog = null;
                    }
                    if (mWebShareInfo.url != null) {
                        copyUrl(mWebShareInfo.url);
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                        mShareDialog = null;
                    }
                }
            });
        }
        // Set on every call so that closing the dialog any other way, such as with the back key,
        // also resets mShareDialog.
        mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mShareDialog = null;
            }
        });
    }

    /**
     * Checks run in order: no API object returns silently, WeChat missing or too old reports -5,
     * and a url without "http" reports -1; only then is the share sent, with or without an icon
     * download.
     */
    public void shareWebView(final WebShareInfo webShareInfo, final int type) {
        if (iwxapi == null) {
            return;
        }
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(this, getString(com.mimemex.push.R.string.toast_wechat_not_install), Toast.LENGTH_SHORT).show();
            sendShareEvent(SHARE_RESULT_NOT_SUPPERT);
            return;
        }
        // Minimum WeChat API level that supports sharing
        if (iwxapi.getWXAppSupportAPI() < 553779201) {
            Toast.makeText(this, getString(com.mimemex.push.R.string.toast_wechat_not_support), Toast.LENGTH_SHORT).show();
            sendShareEvent(SHARE_RESULT_NOT_SUPPERT);
            return;
        }

        if (!webShareInfo.url.contains("http")) {
            Toast.makeText(this, getString(R.string.toast_share_url_error), Toast.LENGTH_SHORT).show();
            sendShareEvent(SHARE_RESULT_ERRROR);
            return;
        }
        if (webShareInfo.iconUrl == null) {
            sendToWxChat(webShareInfo, null, type);
        } else {
            // The progress dialog is closed through the Handler, on the main thread, by
            // MSG_DOWNLOAG_ICON_FINISHD from either callback.
            showProgressDialog(getString(com.mimemex.iot.R.string.dailog_please_waiting), false);
            HttpConnect.downloadFileAsync(webShareInfo.iconUrl, WaterApplication.getStoreFilesDir(Environment.DIRECTORY_DOWNLOADS), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Call request, Exception e) {
                    // myHandler is null after onDestroy, so a download that ends late does not
                    // post to it.
                    if (myHandler != null) {
                        myHandler.sendEmptyMessage(MSG_DOWNLOAG_ICON_FINISHD);
                    }
                    VAppLog.e(TAG, "downloadFileAsync error=" + e.getMessage());
                    // A failed download still shares, and sendToWxChat then uses the bundled logo
                    // as the thumbnail.
                    sendToWxChat(webShareInfo, null, type);
                }

                @Override
                public void onResponse(String response) {
                    VAppLog.d(TAG, "image=" + response);
                    if (myHandler != null) {
                        myHandler.sendEmptyMessage(MSG_DOWNLOAG_ICON_FINISHD);
                    }
                    sendToWxChat(webShareInfo, response, type);
                }

            });
        }
    }

    /**
     * Builds a webpage message from the share info; the thumbnail is the downloaded file scaled to
     * at most 120 by 120, or the bundled logo when no file is given or it cannot be decoded.
     */
    public void sendToWxChat(WebShareInfo webShareInfo, String imageUrl, int type) {
        if (webShareInfo == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webShareInfo.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = webShareInfo.title;
        msg.description = webShareInfo.message;
        Bitmap bmp = null;
        if (webShareInfo.iconUrl != null && imageUrl != null) {
            bmp = BitmapUtil.compressBitmap(imageUrl, 120, 120);
            if (bmp == null) {
                bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.vmall_share_logo);
            }
            VAppLog.d(TAG, "压缩后，图片的大小" + (bmp.getByteCount() / 1024) + "K,宽度为" + bmp.getWidth() + ",高度为" + bmp.getHeight());
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.vmall_share_logo);
        }
        msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);  //设置缩略图
        VAppLog.d(TAG, "thumb size=" + msg.thumbData.length);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" plus the current milliseconds, which marks each request
        // separately.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Only 0 selects a chat session; any other type, not just 1, selects the timeline.
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        iwxapi.sendReq(req);
    }

    /**
     * With a null type the transaction is just the millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Puts the url on the clipboard as plain text with a null label, then posts MSG_WHAT_COPY_URL
     * so the toast is shown from the Handler.
     */
    public void copyUrl(String url) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText((CharSequence) null, url));
        if (myHandler != null) {
            myHandler.sendEmptyMessage(MSG_WHAT_COPY_URL);
        }
    }

    /**
     * Shares the field with requestPermissions, so the image picker can register its listener
     * before it asks for permissions.
     */
    @Override
    public void setPermissionListener(PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
    }
}
