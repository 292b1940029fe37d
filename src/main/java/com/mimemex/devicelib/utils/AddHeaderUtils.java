/*
 * Adds identifying headers to an OkHttp request builder. cid and model come from the SDK's
 * app-info callback, added only when the callback is set and each value is non-empty. The app's
 * package name and version name are always added.
 */
package com.mimemex.devicelib.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mimemex.iot.api.IAppInfo;
import com.mimemex.iot.api.ViotSDK;

import libs.espressif.app.AppUtil;

import okhttp3.Request;

public class AddHeaderUtils {

    public static void addHeaderFields(Request.Builder builder) {
        IAppInfo appInfoCallback = ViotSDK.getInstance().getAppInfoCallback();
        if (appInfoCallback != null) {
            if (!TextUtils.isEmpty(appInfoCallback.getEndPointId())) {
                builder.addHeader("cid", appInfoCallback.getEndPointId());
            }
            if (!TextUtils.isEmpty(appInfoCallback.getSourceModel())) {
                builder.addHeader("model", appInfoCallback.getSourceModel());
            }
        }
        // addHeader appends rather than replaces, so calling this twice on one builder sends every
        // header twice.
        builder.addHeader("package_name", AppUtil.getPkgName(Utils.getApp()));
        builder.addHeader("ver", AppUtil.getVersionName(Utils.getApp()));
    }
}
