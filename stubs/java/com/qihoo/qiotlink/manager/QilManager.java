// Stand-in for the Qihoo IoT link SDK's entry point: keeps the app key, secret, token and log setting
// (the token also authorises QVSsdk's requests). The Qihoo IoT cloud it would call (device list, licence
// key book, message video URL, cloud image) can't be had here: those calls fail with a network error.
package com.qihoo.qiotlink.manager;

import android.app.Application;
import android.text.TextUtils;

import com.qihoo.iot.qvideosurveillance.QVSsdk;
import com.qihoo.iot.qvideosurveillance.auth.AuthMethod;
import com.qihoo.livecloud.tools.GPThreadTools;
import com.qihoo.qiotlink.bean.Encrypt;
import com.qihoo.qiotlink.callback.OnGetCloudImageCallback;
import com.qihoo.qiotlink.net.KeyCallBack;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.io.IOException;

public class QilManager {

    public static final String MSG_CLOUD_UNREACHABLE = "Qihoo IoT cloud not reachable";

    private static volatile QilManager instance;

    private Application application;
    private String appKey;
    private String appSecret;
    private volatile String token;
    private boolean canLog;
    private ElogLevelType logLevel = ElogLevelType.LOG_LEVEL_WARN;

    public static QilManager getInstance() {
        if (instance == null) {
            synchronized (QilManager.class) {
                if (instance == null) {
                    instance = new QilManager();
                }
            }
        }
        return instance;
    }

    private QilManager() {
    }

    public void init(Application application, String appKey, String appSecret) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;
        QVSsdk.getApi().setAppkey(appKey);
        QVSsdk.getApi().setAppSecret(appSecret);
    }

    public Application getApplication() {
        return application;
    }

    public void setCanLog(boolean canLog, ElogLevelType level) {
        this.canLog = canLog;
        this.logLevel = level;
    }

    public boolean isCanLog() {
        return canLog;
    }

    public ElogLevelType getLogLevel() {
        return logLevel;
    }

    public void setToken(String token) {
        this.token = token;
        AuthMethod auth = AuthMethod.TOKEN;
        auth.setRequestParameter(token == null ? "" : token);
        QVSsdk.getApi().setAuth(auth);
    }

    public String getToken() {
        return token;
    }

    public boolean isInit() {
        return application != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
    }

    public void getDeviceListCompletionCallback(String productKey, String token, final MyCallBack callBack) {
        final Request request = new Request("POST", "device/list?product_key=" + productKey);
        callBack.onLoadingBefore(request);
        unreachable(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(request, new IOException(MSG_CLOUD_UNREACHABLE));
            }
        });
    }

    public void getLicenseCodebookWithProductkey(String productKey, String deviceName, final KeyCallBack callBack) {
        final Request request = new Request("POST", "device/getCodeBook?product_key=" + productKey + "&device_name=" + deviceName);
        callBack.onLoadingBefore(request);
        unreachable(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(request, new IOException(MSG_CLOUD_UNREACHABLE));
            }
        });
    }

    public void getVideoURLWithMessageURLString(String url, final MyCallBack callBack) {
        final Request request = new Request("GET", url);
        callBack.onLoadingBefore(request);
        unreachable(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(request, new IOException(MSG_CLOUD_UNREACHABLE));
            }
        });
    }

    public void getCloudImageWithMessageURLString(String url, String secret, Encrypt encrypt, final OnGetCloudImageCallback callback) {
        unreachable(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(new IOException(MSG_CLOUD_UNREACHABLE));
            }
        });
    }

    private static void unreachable(Runnable report) {
        GPThreadTools.runOnUiThread(report);
    }
}
