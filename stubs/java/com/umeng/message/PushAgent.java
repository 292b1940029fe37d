// Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry. Push is a
// cloud service that cannot be had here: register() reports that the service is unavailable, so
// the device gets no token, aliases and tags are refused, and nothing is ever delivered. Local
// settings (handlers, no-disturb time, ...) are kept.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.tag.TagManager;

public class PushAgent {

    private static PushAgent sInstance;
    private static String sAppKey;
    private static String sMessageSecret;

    private final Context mContext;
    private final TagManager mTagManager;
    private String mRegistrationId = "";
    private boolean mPackageListenerEnable = true;
    private String mResourcePackageName;
    private int mDisplayNotificationNumber = 1;
    private boolean mNotificationOnForeground = true;
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;
    private int mNoDisturbStartHour, mNoDisturbStartMinute, mNoDisturbEndHour, mNoDisturbEndMinute;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mTagManager = new TagManager(() -> !mRegistrationId.isEmpty());
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        sAppKey = appKey;
        sMessageSecret = messageSecret;
    }

    /**
     * The SDK registers with the Umeng server and later calls onSuccess with a device token. Here
     * onFailure is always called at once, so getRegistrationId stays empty.
     */
    public void register(UPushRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "push service is not available");
        }
    }

    public String getRegistrationId() {
        return mRegistrationId;
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    /**
     * Always refused here, because the device never registers; the SDK binds the alias on its
     * server.
     */
    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        if (callback != null) {
            callback.onMessage(false, "device not registered");
        }
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        if (callback != null) {
            callback.onMessage(false, "device not registered");
        }
    }

    /**
     * These hours are stored but never consulted, since no message is ever delivered here.
     */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        mNoDisturbStartHour = startHour;
        mNoDisturbStartMinute = startMinute;
        mNoDisturbEndHour = endHour;
        mNoDisturbEndMinute = endMinute;
    }

    public boolean isPackageListenerEnable() {
        return mPackageListenerEnable;
    }

    public void setPackageListenerEnable(boolean enable) {
        mPackageListenerEnable = enable;
    }

    public void setResourcePackageName(String packageName) {
        mResourcePackageName = packageName;
    }

    public int getDisplayNotificationNumber() {
        return mDisplayNotificationNumber;
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    public void setNotificationOnForeground(boolean show) {
        mNotificationOnForeground = show;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }
}
