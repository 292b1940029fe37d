/*
 * Runs as a background Android service that keeps the shared video-call engine alive and reacts to
 * its events. onCreate gets the shared engine instance for this service, initialises it and
 * registers the listener; onDestroy logs out, unregisters the listener and destroys the shared
 * instance, so the two bracket the engine's life. onStartCommand puts the service in the
 * foreground for every app type except PHONE. Most end or failure events clear the call-started
 * flag held by VVideoCallManager, while an invitation looks up the caller's device and then opens
 * the incoming-call screen chosen by the app type.
 */
package com.mimemex.mimemex_videocall_lib.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.cloud.http.response.DeviceMessage;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.VVideoCallDeviceManager;
import com.mimemex.mimemex_videocall_lib.model.ITRTCVideoCall;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallImpl;
import com.mimemex.mimemex_videocall_lib.model.TRTCVideoCallListener;
import com.mimemex.mimemex_videocall_lib.ui.dialog.FridgeCallDialogAcvitity;
import com.mimemex.mimemex_videocall_lib.ui.dialog.HomePadDialogActivity;
import com.mimemex.mimemex_videocall_lib.ui.dialog.HookDialogActivity;
import com.mimemex.mimemex_videocall_lib.ui.dialog.TVCallDialogActivity;
import com.mimemex.mimemex_videocall_lib.util.PreperenceUtils;
import com.mimemex.mimemex_videocall_lib.view.MimemexVideoFloatWindow;

import java.util.List;
import java.util.Map;

/**
 * @desc：   通话服务，后台启动。用来处理来电邀请等通话事件
 */
public class CallService extends Service {

    /**
     * Tag for listener and logout logs; the lifecycle info logs use a fixed tag instead.
     */
    private static final String TAG = CallService.class.getName();

    /**
     * Engine handle, null until onCreate runs initVideoCallData; onDestroy uses it to log out and
     * unregister.
     */
    private ITRTCVideoCall itrtcVideoCall;
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("XXXXX","CallService onCreate");
        // Initialisation sits in onCreate, not onStartCommand, so repeated start requests to a
        // running service do not re-init the engine or register the listener twice.
        initVideoCallData();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i("XXXXX","CallService onStartCommand");
        // For PHONE nothing below runs and the service stays a plain background service; every
        // other app type rebuilds the notification and calls startForeground on each start
        // command.
        if (VVideoCallManager.getAppType() != AppType.PHONE) {//手机端不需要前台服务
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26; the title string serves as both the
            // channel id and its visible name, and IMPORTANCE_LOW keeps the notification silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (null != notificationManager) {
                    NotificationChannel mChannel = new NotificationChannel(getResources().getString(R.string.videocall_forge_ground_title), getResources().getString(R.string.videocall_forge_ground_title), NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(mChannel);
                }
            }
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器
            Intent nfIntent = new Intent(); //点击后触发的意图，空Intent表示不触发任何意图
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) //设置PendingIntent
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher)) //设置下拉列表中的图标(大图标)
                    .setContentTitle(getResources().getString(R.string.videocall_forge_ground_title)) //设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.ic_launcher) //设置状态栏内的小图标
                    .setContentText(getResources().getString(R.string.videocall_forge_ground_desc)) //设置上下文内容
                    .setWhen(System.currentTimeMillis()); //设置该通知发生的时间
            // The channel id set here must equal the id of the channel created above, which is why
            // the same title string is reused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(getResources().getString(R.string.videocall_forge_ground_title));
            }
            Notification notification = builder.build(); //获取构建好的Notification
            // Id 1 names this notification; startForeground needs a non-zero id, and calling it
            // again with the same id updates the same notification.
            startForeground(1, notification);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless a new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("XXXXX","CallService onDestroy");
        // Logout runs asynchronously; its result is only logged and nothing below waits for it.
        itrtcVideoCall.logout(new ITRTCVideoCall.ActionCallBack() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.e(TAG, "code: "+errCode+"  msg: "+errMsg);
            }

            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "退出登录成功");
            }
        });
        if (itrtcVideoCall != null) {
            itrtcVideoCall.removeListener(trtcVideoCallListener);
        }

        // Dropping the shared instance means the next sharedInstance call, such as from a later
        // onCreate, builds a fresh engine.
        TRTCVideoCallImpl.destroySharedInstance();

    }

    /**
     * 初始化视频通话数据数据
     */
    private void initVideoCallData() {
        itrtcVideoCall = TRTCVideoCallImpl.sharedInstance(CallService.this);
        // init runs before addListener, and the listener field is already set because field
        // initialisers run when the service object is constructed, before onCreate.
        itrtcVideoCall.init();
        itrtcVideoCall.addListener(trtcVideoCallListener);
    }

    /**
     * The single listener registered on the engine for the service's life; onDestroy removes it by
     * this same reference, so it must stay this one object.
     */
    private TRTCVideoCallListener trtcVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            LogUtils.i(TAG, "onError   code: "+errCode+"   msg: "+errMsg);
            // Like the sponsor-cancel, leave, reject, no-answer, busy, cancel, timeout and end
            // callbacks below, an error clears the manager's call-started flag.
            VVideoCallManager.setIsVideoCallStart(false);
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, int callDeviceType, String mimemexUserPhone) {
            LogUtils.i(TAG, "onInvited sponsor:  "+sponsor+"  userIdList:  "+userIdList.toString());
            // Every invitation sets this preference flag to true before the caller lookup starts.
            PreperenceUtils.setBoolean(CallService.this, "sp_key_videocall_listence", true);
            // Both onNext and onError open the dialog, so a failed lookup still shows the call
            // with phone defaults; a lookup that completes without emitting shows nothing, because
            // the base onComplete does nothing.
            VVideoCallDeviceManager.getInstance().getDeviceMessage(VVideoCallManager.getInstance().getMimemexToken(), sponsor, new ObserverWapper<DeviceMessage>() {
                @Override
                public void onNext(DeviceMessage deviceMessage) {
                    super.onNext(deviceMessage);
                    showCallDialog(deviceMessage,sponsor,callDeviceType,mimemexUserPhone);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtils.e(TAG, "getDeviceMessage error:"+e.getMessage());
                    // A null device message makes showCallDialog fall back to the phone model and
                    // name.
                    showCallDialog(null, sponsor, callDeviceType,mimemexUserPhone);
                }
            });

        }

        @Override
        public void onSponsorCancel(List<String> curInvitedList) {
            LogUtils.i(TAG, "onSponsorCancel  curInvitedList: "+curInvitedList.toString());
            VVideoCallManager.setIsVideoCallStart(false);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            // Logs the list size rather than its contents and accepts a null list.
            LogUtils.i(TAG, "onGroupCallInviteeListUpdate   userIdList: "+(userIdList==null ? "null":userIdList.size()));
        }

        @Override
        public void onUserEnter(String userId) {
            LogUtils.i(TAG, "onUserEnter: "+userId);
        }

        @Override
        public void onUserLeave(String userId) {
            LogUtils.i(TAG, "onUserLeave: "+userId);
            VVideoCallManager.setIsVideoCallStart(false);
        }

        @Override
        public void onReject(String userId) {
            LogUtils.i(TAG, "onReject: "+userId);
            VVideoCallManager.setIsVideoCallStart(false);
        }

        @Override
        public void onNoResp(String userId) {
            LogUtils.i(TAG, "onNoResp: "+userId);
            VVideoCallManager.setIsVideoCallStart(false);
        }

        @Override
        public void onLineBusy(String userId) {
            LogUtils.i(TAG, "onLineBusy: "+userId);
            VVideoCallManager.setIsVideoCallStart(false);
        }

        @Override
        public void onCallingCancel() {
            LogUtils.i(TAG, "onCallingCancel");
            VVideoCallManager.setIsVideoCallStart(false);
        }

        @Override
        public void onCallingTimeout() {
            LogUtils.i(TAG, "onCallingTimeout");
            VVideoCallManager.setIsVideoCallStart(false);
        }

        @Override
        public void onCallEnd() {
            LogUtils.i(TAG, "onCallEnd");
            VVideoCallManager.setIsVideoCallStart(false);
            // Besides clearing the flag, call end closes the floating video window through its
            // singleton.
            MimemexVideoFloatWindow.getInstance().dismiss(true);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            LogUtils.i(TAG, "onUserVideoAvailable    userId: "+userId);
        }

        // Volume and rotation events are accepted and ignored by this service.
        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            LogUtils.i(TAG, "onUserAudioAvailable   userId: "+userId);
        }

        @Override
        public void onInvitedUserScreenRotation(String userId, int angle, int deviceType) {

        }

        @Override
        public void onSponsorUserScreenRotation(String userId, int angle, int deviceType) {

        }
    };

    /**
     * Picks the dialog by app type: FRIDGE, TV, HOMEPAD with HOMEPAD_PLUS, and HOOK each build the
     * same bundle and differ only in how it is delivered; PHONE matches no branch, so nothing is
     * shown. A dialog class registered on VVideoCallManager replaces the library default when it
     * is non-null. Example: deviceMessage null and callDeviceType 0 give a bundle holding only the
     * sponsor id, model "phone_model" and name "手机".
     */
    private void showCallDialog(DeviceMessage deviceMessage, String sponsor, int callDeviceType, String mimemexUserPhone) {

        if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            Bundle bundle = new Bundle();
            bundle.putString(VVideoCallConstants.SPONSOR_ID_TAG, sponsor);
            // A missing message or a missing model both fall back to phone defaults; a message
            // with a model but no name passes its null name through.
            if ( deviceMessage == null || deviceMessage.getModel() == null ) {
                bundle.putString(VVideoCallConstants.SPONSOR_MODEL_TAG, VVideoCallConstants.PHONE_MODEL);//默认是手机
                bundle.putString(VVideoCallConstants.SPONSOR_NAME_TAG, "手机");//默认手机
            }else {
                bundle.putString(VVideoCallConstants.SPONSOR_MODEL_TAG, deviceMessage.getModel());
                bundle.putString(VVideoCallConstants.SPONSOR_NAME_TAG, deviceMessage.getName());
            }
            // Only a callDeviceType equal to CALL_ANSWERDEVICETYPE_OTHER, 1, adds the type and
            // user phone; 0 or any other value leaves both keys out of the bundle.
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType) {//通过设备列表呼叫的需要传参分辨是其他设备还是手机
                bundle.putInt(VVideoCallConstants.CALLDEVICETYPE_TAG, callDeviceType);
                bundle.putString(VVideoCallConstants.VIOMIUSERPHONE_TAG, mimemexUserPhone);
            }
            // A non-zero build flavor hands the call to another component by broadcast, carrying
            // the dialog action in the "action" extra plus the bundle; flavor 0 opens the dialog
            // activity directly.
            if (VVideoCallManager.getInstance().getConfig().buildConfigFlavor != 0) {
                Intent intent = new Intent();
                intent.setAction("com.mimemex.fridge.jump.other.app");
                intent.putExtra("action", "com.mimemex.mimemex_videocall_lib.fridgedialog");
                intent.putExtras(bundle);
                sendBroadcast(intent);
            } else {
                Intent intent;
                intent = new Intent(this, VVideoCallManager.getFridgeCallDialogImplClass() != null ? VVideoCallManager.getFridgeCallDialogImplClass() : FridgeCallDialogAcvitity.class);
                intent.setAction("com.mimemex.mimemex_videocall_lib.fridgedialog");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
                // context, which has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }else if (VVideoCallManager.getAppType() == AppType.TV) {
            Bundle bundle = new Bundle();
            bundle.putString(VVideoCallConstants.SPONSOR_ID_TAG, sponsor);
            if ( deviceMessage == null || deviceMessage.getModel() == null ) {
                bundle.putString(VVideoCallConstants.SPONSOR_MODEL_TAG, VVideoCallConstants.PHONE_MODEL);//默认是手机
                bundle.putString(VVideoCallConstants.SPONSOR_NAME_TAG, "手机");//默认手机
            }else {
                bundle.putString(VVideoCallConstants.SPONSOR_MODEL_TAG, deviceMessage.getModel());
                bundle.putString(VVideoCallConstants.SPONSOR_NAME_TAG, deviceMessage.getName());
            }
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType) {//通过设备列表呼叫的需要传参分辨是其他设备还是手机
                bundle.putInt(VVideoCallConstants.CALLDEVICETYPE_TAG, callDeviceType);
                bundle.putString(VVideoCallConstants.VIOMIUSERPHONE_TAG, mimemexUserPhone);
            }
            // Same bundle as the fridge path, but always opened as an activity, with no broadcast
            // option.
            Intent intent = new Intent(this, VVideoCallManager.getTvCallDialogImplClass() != null ? VVideoCallManager.getTvCallDialogImplClass() : TVCallDialogActivity.class);
            intent.setAction("com.mimemex.mimemex_videocall_lib.tvdialog");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else if (VVideoCallManager.getAppType() == AppType.HOMEPAD || VVideoCallManager.getAppType() == AppType.HOMEPAD_PLUS) {
            Bundle bundle = new Bundle();
            bundle.putString(VVideoCallConstants.SPONSOR_ID_TAG, sponsor);
            if ( deviceMessage == null || deviceMessage.getModel() == null ) {
                bundle.putString(VVideoCallConstants.SPONSOR_MODEL_TAG, VVideoCallConstants.PHONE_MODEL);//默认是手机
                bundle.putString(VVideoCallConstants.SPONSOR_NAME_TAG, "手机");//默认手机
            }else {
                bundle.putString(VVideoCallConstants.SPONSOR_MODEL_TAG, deviceMessage.getModel());
                bundle.putString(VVideoCallConstants.SPONSOR_NAME_TAG, deviceMessage.getName());
            }
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType) {//通过设备列表呼叫的需要传参分辨是其他设备还是手机
                bundle.putInt(VVideoCallConstants.CALLDEVICETYPE_TAG, callDeviceType);
                bundle.putString(VVideoCallConstants.VIOMIUSERPHONE_TAG, mimemexUserPhone);
            }
            Intent intent = new Intent(this, VVideoCallManager.getHomepadCallDialogImplClass() != null ? VVideoCallManager.getHomepadCallDialogImplClass() : HomePadDialogActivity.class);
            intent.setAction("com.mimemex.mimemex_videocall_lib.homepaddialog");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else if (VVideoCallManager.getAppType() == AppType.HOOK) {
            Bundle bundle = new Bundle();
            bundle.putString(VVideoCallConstants.SPONSOR_ID_TAG, sponsor);
            if ( deviceMessage == null || deviceMessage.getModel() == null ) {
                bundle.putString(VVideoCallConstants.SPONSOR_MODEL_TAG, VVideoCallConstants.PHONE_MODEL);//默认是手机
                bundle.putString(VVideoCallConstants.SPONSOR_NAME_TAG, "手机");//默认手机
            }else {
                bundle.putString(VVideoCallConstants.SPONSOR_MODEL_TAG, deviceMessage.getModel());
                bundle.putString(VVideoCallConstants.SPONSOR_NAME_TAG, deviceMessage.getName());
            }
            if (VVideoCallConstants.CALL_ANSWERDEVICETYPE_OTHER == callDeviceType) {//通过设备列表呼叫的需要传参分辨是其他设备还是手机
                bundle.putInt(VVideoCallConstants.CALLDEVICETYPE_TAG, callDeviceType);
                bundle.putString(VVideoCallConstants.VIOMIUSERPHONE_TAG, mimemexUserPhone);
            }
            Intent intent = new Intent(this, VVideoCallManager.getHookCallDialogImplClass() != null ? VVideoCallManager.getHookCallDialogImplClass() : HookDialogActivity.class);
            intent.setAction("com.mimemex.mimemex_videocall_lib.hookdialog");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Binding is not supported: onBind throws, so clients only start and stop this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
