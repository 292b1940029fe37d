/*
 * Sets up the message-board library and the IM stack behind it, then serves as the entry point the
 * host app calls afterwards. init stores the host's configuration in the shared ImConfig
 * singleton. It then chooses a storage root and starts the IM SDK, emoji support, the Fresco image
 * pipeline and MimemexTIMManager, in that order. Later steps read values that earlier ones wrote,
 * such as the file path that roots the image cache. The other methods act only through shared
 * singletons: they start the board activity, post image events on MsgBoardRxBus, or set and clear
 * user fields around login and logout.
 */
package com.mimemex.messageboard_lib.manager.mpl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.session.SessionWrapper;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.manager.ImAccountManager;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.messageboard_lib.task.MessageTipHandle;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.tencent_im_app.MimemexTIMConfig;
import com.mimemex.tencent_im_app.MimemexTIMManager;
import com.mimemex.tencent_im_app.MimemexTIMObserverWapper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ImManagerImpl extends ImManager {

    private static final String TAG = ImManagerImpl.class.getSimpleName();
    /**
     * Written once under the class lock and declared volatile, so a thread reading it outside the
     * lock in getInstance sees a fully built object.
     */
    private volatile  static ImManagerImpl INSTANCE;
    private ImManagerImpl() {
    }

    public static ImManagerImpl getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (INSTANCE == null) {
            synchronized (ImManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImManagerImpl();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化
     * ImSdk Build 创建
     */
    @Override
    public void init(ImConfig.Builder builder) {
        // The builder is stored before the null-context check, so the configuration is kept even
        // when init returns early.
        ImConfig.getInstance().setBuilder(builder);

        // Without a context no storage path, SDK or image pipeline can be set up, so nothing below
        // runs.
        if (ImConfig.getInstance().getContext() == null) return;

        //获取缓存目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //外在安装路径
            ImConfig.getInstance().setFilePath(ImConfig.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath());
        } else {
            // Falls back to internal app storage when external storage is not mounted; the Fresco
            // cache and the saved board images are both built under whichever root is chosen here.
            ImConfig.getInstance().setFilePath(ImConfig.getInstance().getContext().getFilesDir().getAbsolutePath());
        }

        // The SDK is started only when it is not yet initialised and only in the main process, so
        // repeated init calls or secondary processes skip it but still run the steps below.
        if (!TIMManager.getInstance().isInited() && SessionWrapper.isMainProcess(ImConfig.getInstance().getContext())) {
            TIMSdkConfig sdkConfig = new TIMSdkConfig(ImConfig.getInstance().getSdkAppId());
            sdkConfig.enableLogPrint(ImConfig.getInstance().isOpenLog())
                    .setLogLevel(ImConfig.getInstance().getLogLevel())
                    .setLogPath(ImConfig.getInstance().getLogPath());
            TIMManager.getInstance().init(ImConfig.getInstance().getContext(), sdkConfig);
        }
        ImAccountManager.getInstance().setMessageBoardConfig();

        EmojiCompat.Config config = new BundledEmojiCompatConfig(ImConfig.getInstance().getContext());
        EmojiCompat.init(config);

        // Must come after the file-path step because the Fresco disk cache is rooted at that path.
        initFresco(ImConfig.getInstance().getContext());
        //账号初始化
        MimemexTIMConfig.ConfigBuilder configBuilder = new MimemexTIMConfig.ConfigBuilder().
                setAppContext(ImConfig.getInstance().getContext()).
                setAppName(ImConfig.getInstance().getContext().getPackageName()).
                setAppVersion("1.0.0.0").
                setDebugLog(true).
                setBaseUrl(ImConfig.getInstance().getCurrentEnv() == 0 ? "https://backend.example" : "https://staging.example").
                setTencentAppId(ImConfig.getInstance().getSdkAppId());
        // The config has to be set before startWork, which receives the application context cast
        // to Application.
        MimemexTIMManager.getInstance().setConfig(configBuilder.build());
        MimemexTIMManager.getInstance().startWork((Application) (ImConfig.getInstance().getContext().getApplicationContext()));
    }

    /**
     * 打开消息盒子
     */
    @Override
    public void openMessageBoard(Context context) {
        // Without a configured activity class there is nothing to launch, so the call only logs an
        // error.
        if (ImConfig.getInstance().getMessageBoardClass() == null) {
            MsgBoardLogUtils.e(TAG,"请配置终端来源，setMessageBoardClass");
            return;
        }
        Intent intent = new Intent(context, ImConfig.getInstance().getMessageBoardClass());
        // The launched activity receives page_source set to 0.
        intent.putExtra("page_source", 0);
        context.startActivity(intent);
    }

    /**
     * 消息盒子界面是否已显示
     */
    @Override
    public boolean isShow() {
        return ImConfig.getInstance().isShow();
    }

    @Override
    public void sendImage(List<String> path) {
        // Delegates with no extra list, so the posted params carry only the path key.
        sendImage(path,null);
    }

    /**
     * 发送图片消息
     * @param path 图片路径
     */
    @Override
    public void sendImage(List<String> path, List<List<String>> extra) {
        // Event id 10002 carries the paths under path and, only when given, the per-image lists
        // under extra; posting is fire-and-forget to whoever registered for MsgBoardEvent on the
        // bus.
        MsgBoardEvent event = new MsgBoardEvent(10002);
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("path", path);
        if(extra!=null){
            params.put("extra",extra);
        }
        event.setParams(params);
        MsgBoardRxBus.getInstance().post(event);
    }

    @Override
    public void initConversation() {
        // User info is set before the message-tip handler subscribes; the board activity calls
        // this after a successful login.
        ImAccountManager.getInstance().setUserInfo();
        MessageTipHandle.getInstance().subscribe();
    }

    /**
     * 清空当前用户信息并登出
     */
    @Override
    public void resetConversation() {
        // User fields are cleared and the tip handler unsubscribed before logout is requested, so
        // they are reset whatever the logout result is.
        ImConfig.getInstance().setUserId(null);
        ImConfig.getInstance().setImId("");
        ImConfig.getInstance().setUserToken(null);
        ImConfig.getInstance().setNickName("");
        ImConfig.getInstance().setFaceUrl(null);
        MessageTipHandle.getInstance().unSubscribe();
        // The observer only forwards onNext to its parent, so the logout result is not acted on
        // here.
        ImAccountManager.getInstance().logoutIm(new MimemexTIMObserverWapper<Boolean>() {
            @Override
            public void onNext(Boolean params) {
                super.onNext(params);
            }
        });
    }

    private void initFresco(Context context){

        // Returning early keeps a second init from reinitialising Fresco with a new config.
        if(Fresco.hasBeenInitialized()){
            return;
        }

        // The main and small-image caches share this config, so both live under
        // <filePath>/mimemex/cache, capped at 100, 60 or 20 MB as free disk shrinks.
        DiskCacheConfig cacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(new File(ImConfig.getInstance().getFilePath(), "/mimemex"))
                .setBaseDirectoryName("cache")
                .setMaxCacheSize(100 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(60 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * ByteConstants.MB)
                .build();

        // Downsampling, resize and rotate for network images, and RGB_565 bitmaps (2 bytes per
        // pixel instead of the 4 of ARGB_8888) keep decoded-image memory down.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setMainDiskCacheConfig(cacheConfig)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setSmallImageDiskCacheConfig(cacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();

        Fresco.initialize(context, config);
    }

}
