/*
 * Keeps login and binding state as save/get pairs in one SharedPreferences file, reached through a
 * lazily created singleton and StatisticsManager's context. Every save uses apply, so the
 * in-memory value changes at once and a get right after it sees the new value, while the disk
 * write runs in the background. Strings default to "", flags to false and times to 0 when never
 * saved. getUserId alone wraps its read in a try/catch and falls back to "".
 */
package com.mimemex.mimemex_buried_point_log.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimemex.mimemex_buried_point_log.StatisticsManager;

/**
 * 用于存储登录信息，比如登录状态、绑定状态等。
 */
public class LoginPreference {
    /**
     * All login values live in the private "mimemexLogin" preference file.
     */
    private final static String name = "mimemexLogin";
    private static LoginPreference mInstance;
    private static final String LOGIN_CLIENT_ID = "login_client_id"; //客户端id
    private static final String LOGIN_PHONE_TYPE = "login_phone_type"; //设备类型
    private static final String LOGIN_BIND_STATUS = "login_bind_status"; //设备绑定状态
    private static final String LOGIN_USER_ID = "login_user_id"; //用户id
    private static final String LOGIN_USER_MI_ID = "login_user_mi_id"; //小米用户id
    private static final String LOGIN_USER_TOKEN = "login_user_token"; //登录凭证
    private static final String LOGIN_MOBILE = "login_mobile"; //电话
    /**
     * Stores a boolean read back by getIMStatus, false when never saved.
     */
    private static final String LOGIN_IM_STATUS = "login_im_status";
    private static final String LOGIN_TIME = "login_time"; //登录时间
    private static final String LOGOUT_TIME = "logout_time"; //退出时间

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static LoginPreference getInstance() {
        if (mInstance == null) {
            synchronized (LoginPreference.class) {
                if (mInstance == null) {
                    mInstance = new LoginPreference();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fetched through StatisticsManager.getContext() on each call, so a context must be available
     * before any save or get.
     */
    private SharedPreferences getSharedPreferences() {
        return StatisticsManager.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveClientId(String cliendId) {
        // apply returns before the disk write finishes; a value can be lost if the process ends
        // first, so use commit if a write must be durable.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(LOGIN_CLIENT_ID, cliendId);
        editor.apply();
    }

    public String getClientId() {
        return getSharedPreferences().getString(LOGIN_CLIENT_ID, "");
    }

    public void savePhoneType(String phoneType) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(LOGIN_PHONE_TYPE, phoneType);
        editor.apply();
    }

    public String getPhoneType() {
        return getSharedPreferences().getString(LOGIN_PHONE_TYPE, "");
    }

    /**
     * Stored as a real boolean, so getBindStatus returns false both when unbound and when nothing
     * was ever saved.
     */
    public void saveBindStatus(boolean bindStatus) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(LOGIN_BIND_STATUS, bindStatus);
        editor.apply();
    }

    public boolean getBindStatus() {
        return getSharedPreferences().getBoolean(LOGIN_BIND_STATUS, false);
    }

    public void saveUserId(String userId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(LOGIN_USER_ID, userId);
        editor.apply();
    }

    public void saveUserMiId(String miId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(LOGIN_USER_MI_ID, miId);
        editor.apply();
    }

    public void saveUserToken(String token) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(LOGIN_USER_TOKEN, token);
        editor.apply();
    }

    public void saveMobile(String mobile) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(LOGIN_MOBILE, mobile);
        editor.apply();
    }

    /**
     * Any exception in the read, such as a ClassCastException when the key holds a non-string
     * value, is printed and "" is returned instead of being thrown.
     */
    public String getUserId() {
        String userId = "";
        try {
            userId = getSharedPreferences().getString(LOGIN_USER_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    public String getUserMiId() {
        return getSharedPreferences().getString(LOGIN_USER_MI_ID, "");
    }

    public String getUserToken() {
        return getSharedPreferences().getString(LOGIN_USER_TOKEN, "");
    }

    public String getMobile() {
        return getSharedPreferences().getString(LOGIN_MOBILE, "");
    }

    public void saveIMStatus(boolean status) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(LOGIN_IM_STATUS, status);
        editor.apply();
    }

    public boolean getIMStatus() {
        return getSharedPreferences().getBoolean(LOGIN_IM_STATUS, false);
    }

    /**
     * 记录登录时间
     */
    public void saveLoginTime(long dateTime) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(LOGIN_TIME, dateTime);
        editor.apply();
    }

    /**
     * 记录退出时间
     */
    public void saveLogoutTime(long dateTime) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(LOGOUT_TIME, dateTime);
        editor.apply();
    }

    /**
     * Returns 0 when no login was ever recorded, so 0 means "no record" rather than a real time.
     */
    public long getLoginTime() {
        return getSharedPreferences().getLong(LOGIN_TIME, 0);
    }

    public long getLogoutTime() {
        return getSharedPreferences().getLong(LOGOUT_TIME, 0);
    }
}
