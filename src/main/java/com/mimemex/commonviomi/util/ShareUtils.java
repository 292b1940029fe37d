/*
 * Sends WeChat share and mini-program launch requests through one IWXAPI held in a static field,
 * which setWxApi must fill before any request can be sent. shareWX is the entry point for sharing:
 * it checks that the API is set, that the app is installed and that its supported API level meets
 * a fixed minimum, then picks image, video, web page or mini-program sharing from shareType. Each
 * share builder reads its fields from the JSON param, fetches a thumbnail through getThumbBmp
 * where needed, stamps a transaction id from buildTransaction and hands the request to sendReq.
 * The share paths report through the consumer: false on missing data or a failed check, true once
 * the request has been handed over.
 */
package com.mimemex.commonviomi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.util.Consumer;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.data.enums.HttpEnv;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.commonviomi.R;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtils {

    private static final String TAG = "ShareUtils";
    /**
     * Shared by every method; it stays null until setWxApi is called, and every path to sendReq
     * checks it for null first.
     */
    private static IWXAPI iwxapi;

    public static void setWxApi(IWXAPI api) {
        iwxapi = api;
    }

    public static IWXAPI getIwxapi() {
        return iwxapi;
    }

    /**
     * The checks run in order and each one rejects with false and returns: no API set (no toast),
     * WeChat not installed, then a supported API level below the fixed minimum. The two toasts
     * need a context that can show them. A shareType other than "wx-mini", "video" or "html",
     * including null, falls through to an image share that needs the "imageUri" key, and a missing
     * key is reported as false.
     */
    public static void shareWX(Context context, JSONObject param, String shareType, String shareTo, Consumer<Boolean> consumer) {
        if (iwxapi == null) {
            consumer.accept(false);
            return;
        }
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.toast_wechat_not_install), Toast.LENGTH_SHORT).show();
            consumer.accept(false);
            return;
        }
        if (iwxapi.getWXAppSupportAPI() < 0x21020001) {
            Toast.makeText(context, context.getString(R.string.toast_wechat_not_support), Toast.LENGTH_SHORT).show();
            consumer.accept(false);
            return;
        }
        if ("wx-mini".equals(shareType)) {
            shareMiNi(context, param, consumer);
        } else if ("video".equals(shareType)) {
            shareWXVideo(context, param, shareTo, consumer);
        } else if ("html".equals(shareType)) {
            shareWXWebPage(context, param, shareTo, consumer);
        } else {
            try {
                shareWXImg(context, param.getString("imageUri"), shareTo, consumer);
            } catch (JSONException e) {
                e.printStackTrace();
                consumer.accept(false);
            }
        }
    }

    /**
     * 微信分享图片
     *
     * @param imageUri 本地图片路径
     * @param shareTo  wechat-friend 分享给好友，其余分享到朋友圈
     */
    private static void shareWXImg(Context context, String imageUri, String shareTo, Consumer<Boolean> consumer) {
        // decodeFile returns null for an unreadable or non-image path, and that is reported as
        // false before any request is built.
        Bitmap bmp = BitmapFactory.decodeFile(imageUri);
        if (bmp == null) {
            consumer.accept(false);
            return;
        }
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The full bitmap goes into the message and a 100x100 copy is the thumbnail. The scale
        // ignores aspect ratio, so a non-square image is stretched in the thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if ("wechat-friend".equals(shareTo)) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
        // true only means the request was handed to sendReq. The outcome of the share itself is
        // not reported here.
        consumer.accept(true);
    }

    private static void shareMiNi(Context context, JSONObject param, Consumer<Boolean> consumer) {
        // The thumbnail comes from the same param, either hdImageUri or the app icon, and is
        // resolved before the hand-off to shareMiNi2.
        shareMiNi2(param, getThumbBmp(context, param), consumer);
    }

    /**
     * 微信分享小程序
     */
    public static void shareMiNi2(JSONObject param, Bitmap thumbBmp, Consumer<Boolean> consumer) {
        // This method is public and can be called without going through shareWX. It repeats the
        // null check but skips the install and version checks, and the caller supplies the
        // thumbnail.
        if (iwxapi == null) {
            consumer.accept(false);
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // Every key read here is required. A missing key throws JSONException, and the share then
        // reports false without sending.
        try {
            miniProgramObj.webpageUrl = param.getString("webPageUrl"); // 兼容低版本的网页链接
            // getInt throws when the key is missing or not convertible to int. The value is passed
            // through unchanged, whereas launchMiniProgram maps any type other than 1 or 2 to 0.
            miniProgramObj.miniprogramType = param.getInt("miniProgramType");// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = param.getString("userName");     // 小程序原始id
            miniProgramObj.path = param.getString("path");            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = param.getString("title");                    // 小程序消息title
            msg.description = param.getString("desc");               // 小程序消息desc
            msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, 50, true);  // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("miniProgram");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
            iwxapi.sendReq(req);
            consumer.accept(true);
        } catch (JSONException e) {
            e.printStackTrace();
            consumer.accept(false);
        }
    }

    public static String WX_INTERCONNECTION_PROGRAM_ID = "gh_1c88eaaf9ee3"; //物联分享小程序
    private static String WX_MALL_PROGRAM_ID = "gh_40013b87040d"; //商城分享小程序
    public static String MIMEMEX_WX_PROGRAM_MAIN_PAGE_PATH = "pages/homemap/index"; // 首页

    /**
     * Picks the mini-program type from the configured HTTP environment: 2 when it is ENV_DEBUG,
     * otherwise 0.
     */
    public static void launchMiniProgram(String userName, String path, String params) {
        boolean isDebug = VIotConfigManager.getINSTANCE().getHttpEnv() == HttpEnv.ENV_DEBUG;
        launchMiniProgram(userName, path, isDebug ? 2 : 0, params);
    }

    public static void launchMiniProgram(String userName, String path, int miniProgramType, String params) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        StringBuilder sb = new StringBuilder();
        // params must be a JSON object string. Each entry becomes key=value followed by '&', after
        // a leading '?'. For example, {"a":1,"b":"x"} builds "?a=1&b=x&" before trimming.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsObj = new JSONObject(params);
                Iterator<String> keys = jsObj.keys();
                sb.append("?");
                while (keys.hasNext()) {
                    String key = keys.next();
                    sb.append(key + "=" + jsObj.get(key) + "&");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String query = sb.toString();
        // Drops the last character: the trailing '&' of a filled query, or the lone '?' when
        // params is "{}", which leaves no query at all. Example: path "pages/a" with "?a=1&"
        // becomes "pages/a?a=1".
        String trimmedQuery = TextUtils.isEmpty(query) ? query : query.substring(0, query.length() - 1);
        req.path = path + trimmedQuery; //拉起小程序页面的可带参路径
        VAppLog.d(TAG, "launchMiniProgram path=" + req.path);
        // 只接受 1 和 2，其余按 0 处理
        int type = 0;
        if (miniProgramType == 1) {
            type = 1;
        } else if (miniProgramType == 2) {
            type = 2;
        }
        req.miniprogramType = type;
        // With no API set, the request is built and logged but not sent, and there is no callback
        // to report this.
        if (getIwxapi() != null) {
            getIwxapi().sendReq(req);
        }
    }

    /**
     * 微信分享视频到朋友圈或分享给好友
     *
     * @param videoObj 视频分享参数
     * @param shareTo  wechat-friend 分享给好友，其余分享到朋友圈
     */
    private static void shareWXVideo(Context context, JSONObject videoObj, String shareTo, Consumer<Boolean> consumer) {
        if (iwxapi == null) {
            consumer.accept(false);
            return;
        }
        // getThumbBmp catches its own exceptions and falls back to the app icon, so it sits
        // outside the try.
        Bitmap thumbBmp = getThumbBmp(context, videoObj);
        WXVideoObject video = new WXVideoObject();
        try {
            video.videoUrl = videoObj.getString("videoUrl"); // 设置视频URL，与videoLowBandUrl不能同时为null
            // videoLowBandUrl is optional and stays unset when absent. videoUrl, title and desc
            // are required, and a missing one reports false.
            if (videoObj.has("videoLowBandUrl")) {
                video.videoLowBandUrl = videoObj.getString("videoLowBandUrl");// 设置视频低码率网页播放URL，如果为null则使用videoUrl。与videoUrl不能同时为null
            }
            WXMediaMessage msg = new WXMediaMessage(video);
            msg.title = videoObj.getString("title");
            msg.description = videoObj.getString("desc");
            msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("video");
            req.message = msg;
            if ("wechat-friend".equals(shareTo)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            iwxapi.sendReq(req);
            consumer.accept(true);
        } catch (Exception e) {
            e.printStackTrace();
            consumer.accept(false);
        }
    }


    /**
     * 微信分享网页到朋友圈或分享给好友
     *
     * @param pageObj 网页分享参数
     * @param shareTo wechat-friend 分享给好友，其余分享到朋友圈
     */
    private static void shareWXWebPage(Context context, JSONObject pageObj, String shareTo, Consumer<Boolean> consumer) {
        if (iwxapi == null) {
            consumer.accept(false);
            return;
        }
        Bitmap thumbBmp = getThumbBmp(context, pageObj);
        WXWebpageObject webPage = new WXWebpageObject();
        try {
            // link, title and desc are all required, and any missing key stops the share before
            // sendReq.
            webPage.webpageUrl = pageObj.getString("link");
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = pageObj.getString("title");
            msg.description = pageObj.getString("desc");
            msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            if ("wechat-friend".equals(shareTo)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            iwxapi.sendReq(req);
            consumer.accept(true);
        } catch (Exception e) {
            e.printStackTrace();
            consumer.accept(false);
        }
    }


    /**
     * Resolves hdImageUri in one of three ways: empty or absent gives the app icon, a path to an
     * existing file is decoded from disk, and any other string is treated as base64. flag records
     * whether the result gets scaled. It is 0 only for a successful base64 decode, which is
     * returned at its decoded size; file, icon and every fallback set 1 and return a 500x500 copy.
     * Example: a base64 string that fails to decode leaves null, so the null check switches to the
     * icon and sets flag to 1.
     */
    private static Bitmap getThumbBmp(Context context, JSONObject param) {
        Bitmap thumbBmp = null;
        int flag = 0;
        try {
            String hdImageUri = param.optString("hdImageUri");
            if (TextUtils.isEmpty(hdImageUri)) {
                flag = 1;
                // 替换分享缩略图
                thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_mimemex);
            } else {
                if (!new File(hdImageUri).exists()) {
                    flag = 0;
                    // base64 图片
                    thumbBmp = BitmapUtil.base64ToBitmap(hdImageUri);
                } else {
                    flag = 1;
                    // 本地图片
                    thumbBmp = BitmapFactory.decodeFile(hdImageUri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = 1;
            // 替换分享缩略图
            thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_mimemex);
        }
        // This covers a null from either decoder. It keeps createScaledBitmap below from receiving
        // null unless the icon itself fails to decode.
        if (thumbBmp == null) {
            flag = 1;
            // 替换分享缩略图
            thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_mimemex);
        }
        // Scales to exactly 500x500 whatever the source aspect ratio.
        Bitmap thumbBmp2 = Bitmap.createScaledBitmap(thumbBmp, 500, 500, true);
        // base64 图片返回原图，其余返回缩放后的图
        return flag != 0 ? thumbBmp2 : thumbBmp;
    }

    /**
     * Builds a request id from the type prefix followed by the current time in milliseconds, and a
     * null type gives the milliseconds alone. Two calls with the same type in the same millisecond
     * produce the same id.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
