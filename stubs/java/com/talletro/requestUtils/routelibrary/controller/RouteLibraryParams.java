// Stand-in for the Talletro route library SDK: builds the form parameters of each V3 request.
// The SDK's own encoding of passwords is done in its native library, which a JVM can't load;
// here EncodeMappingString / getDecodeString use Base64 of the UTF-8 bytes instead.
package com.talletro.requestUtils.routelibrary.controller;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

class RouteLibraryParams {

    static String EncodeMappingString(String in_string, int in_len) {
        if (in_string == null) {
            return null;
        }
        String s = in_len < in_string.length() ? in_string.substring(0, Math.max(0, in_len)) : in_string;
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static String getDecodeString(String subkey, String in_string) {
        if (in_string == null) {
            return null;
        }
        try {
            return new String(Base64.decode(in_string, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return in_string;
        }
    }

    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    static HashMap<String, String> V3AppBell(String appId, String token, String sceneUuid) {
        return params("appId", appId, "token", token, "sceneUuid", sceneUuid);
    }

    static HashMap<String, String> V3AppCaptcha(String deviceId) {
        return params("deviceId", deviceId);
    }

    static HashMap<String, String> V3AppEmail(String appId, String email) {
        return params("appId", appId, "email", email);
    }

    static HashMap<String, String> V3AppFeedBack(String appId, String token, String username, String message) {
        return params("appId", appId, "token", token, "username", username, "message", message);
    }

    static HashMap<String, String> V3AppFlag(String appId, String name) {
        return params("appId", appId, "name", name);
    }

    static HashMap<String, String> V3AppMobile(String appId, String token, String mobile) {
        return params("appId", appId, "token", token, "mobile", mobile);
    }

    static HashMap<String, String> V3AppSms(String appId, String token, String mobile, String type) {
        return params("appId", appId, "token", token, "mobile", mobile, "type", type);
    }

    static HashMap<String, String> V3AppSmsCheck(String appId, String mobile, String captcha) {
        return params("appId", appId, "mobile", mobile, "captcha", captcha);
    }

    static HashMap<String, String> V3BindCheck(String appId, String token) {
        return params("appId", appId, "token", token);
    }

    static HashMap<String, String> V3BindResult(String appId, String token) {
        return params("appId", appId, "token", token);
    }

    static HashMap<String, String> V3BindUnbind(String appId, String token) {
        return params("appId", appId, "token", token);
    }

    static HashMap<String, String> V3ForgetMobile(String appId, String mobile, String captcha, String password) {
        return params("appId", appId, "mobile", mobile, "captcha", captcha, "password", password);
    }

    static HashMap<String, String> V3Login(String username, String password) {
        return params("username", username, "password", password);
    }

    static HashMap<String, String> V3LoginThird(String userID, String token, String avatar, String clientID, String from, String nickname) {
        return params("userID", userID, "token", token, "avatar", avatar, "clientID", clientID, "from", from, "nickname", nickname);
    }

    static HashMap<String, String> V3Logout(String appId) {
        return params("appId", appId);
    }

    static HashMap<String, String> V3NoticeMoveList(String userID, int current, int start, int limit) {
        return params("userID", userID, "current", String.valueOf(current), "start", String.valueOf(start), "limit", String.valueOf(limit));
    }

    static HashMap<String, String> V3NoticeVideoList(String appId, String userID, int current, int start, int limit) {
        return params("appId", appId, "userID", userID, "current", String.valueOf(current), "start", String.valueOf(start), "limit", String.valueOf(limit));
    }

    static HashMap<String, String> V3Register(String mobile, String captcha, String code, String password) {
        return params("mobile", mobile, "captcha", captcha, "code", code, "password", password);
    }

    static HashMap<String, String> V3RegisterEmail(String email, String Yes, String captcha, String password, String clientID, String nickname) {
        return params("email", email, "yes", Yes, "captcha", captcha, "password", password, "clientID", clientID, "nickname", nickname);
    }

    static HashMap<String, String> V3Share(String token, String target, String option) {
        return params("token", token, "target", target, "option", option);
    }

    static HashMap<String, String> V3ShareList(String token, String description) {
        return params("token", token, "description", description);
    }

    static HashMap<String, String> V3ShareRequest(String token, String target, String option) {
        return params("token", token, "target", target, "option", option);
    }

    static HashMap<String, String> V3ShareResponse(String token, String target, String option, String description) {
        return params("token", token, "target", target, "option", option, "description", description);
    }

    static HashMap<String, String> V3ShareUnshare(String token, String target, String option) {
        return params("token", token, "target", target, "option", option);
    }

    static HashMap<String, String> V3SmartRoomLogin(String username, String password, String appId) {
        return params("username", username, "password", password, "appId", appId);
    }

    static HashMap<String, String> V3TokenDownloadPic(String token, String Verb) {
        return params("token", token, "Verb", Verb);
    }

    static HashMap<String, String> V3TokenDownloadReplay(String token, String target, String options) {
        return params("token", token, "target", target, "options", options);
    }

    static HashMap<String, String> V3TokenDownloadVideo(String token, String target, String options) {
        return params("token", token, "target", target, "options", options);
    }

    static HashMap<String, String> V3TokenUploadAvatar(String token) {
        return params("token", token);
    }

    static HashMap<String, String> V3TokenUploadLog(String token) {
        return params("token", token);
    }

    static HashMap<String, String> V3User(String token, String deviceId) {
        return params("token", token, "deviceId", deviceId);
    }

    static HashMap<String, String> V3UserAvatar(String token, String deviceId) {
        return params("token", token, "deviceId", deviceId);
    }

    static HashMap<String, String> V3UserDevice(String appId, String token, String option, String value) {
        return params("appId", appId, "token", token, "option", option, "value", value);
    }

    static HashMap<String, String> V3UserDevices(String appId, String token, int start, int limit) {
        return params("appId", appId, "token", token, "start", String.valueOf(start), "limit", String.valueOf(limit));
    }

    static HashMap<String, String> V3UserEmail(String appId, String token, String email, String captcha) {
        return params("appId", appId, "token", token, "email", email, "captcha", captcha);
    }

    static HashMap<String, String> V3UserForgetEmail(String appId, String email, String captcha, String password) {
        return params("appId", appId, "email", email, "captcha", captcha, "password", password);
    }

    static HashMap<String, String> V3UserInfo(String token) {
        return params("token", token);
    }

    static HashMap<String, String> V3UserMobile(String appId, String token, String mobile, String captcha) {
        return params("appId", appId, "token", token, "mobile", mobile, "captcha", captcha);
    }

    static HashMap<String, String> V3UserMobileUnbind(String appId, String token, String mobile, String Verb) {
        return params("appId", appId, "token", token, "mobile", mobile, "Verb", Verb);
    }

    static HashMap<String, String> V3UserPassword(String appId, String token) {
        return params("appId", appId, "token", token);
    }

    static HashMap<String, String> V3UserUserName(String token, String username) {
        return params("token", token, "username", username);
    }

    static HashMap<String, String> V3VersionDev(String token, String model) {
        return params("token", token, "model", model);
    }

    static HashMap<String, String> V3VersionStable(String appId, String model) {
        return params("appId", appId, "model", model);
    }

}
