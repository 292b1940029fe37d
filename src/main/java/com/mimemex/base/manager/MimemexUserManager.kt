/*
 * Keeps the logged-in MimemexUser in a memory field, persisted as JSON in shared preferences, with
 * a serialized user file read as a fallback. getUser is the single read path. isLogin,
 * getUserToken and getUserId call it with the application context, so the first call after a
 * restart loads from storage and later calls reuse the cache. A separate account list file records
 * which accounts have been seen, and that drives a recent-purchases flag in preferences.
 */
package com.mimemex.base.manager

import android.content.Context
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.mimemex.base.bean.UserAddDeviceInfo
import com.mimemex.base.bean.MimemexUser
import com.mimemex.base.utils.FileUtils
import com.mimemex.iot.utils.SharedPreferencesHelper

import java.util.ArrayList

import kotlin.jvm.JvmStatic

object MimemexUserManager {
    private const val KEY_SHOW_RECENT_PURCHASES = "mimemex_user_manager_key_show_recent_purchases"
    private const val KEY_USER_INFO = "mimemex_user_manager_key_user_info"

    private var currUser: MimemexUser? = null

    private const val MimemexUserFile = "MimemexUser.dat"
    private const val MimemexAccountListFile = "MimemexAccountList.dat"

    fun saveUser(context: Context, mimemexUser: MimemexUser){
        currUser = mimemexUser
        SharedPreferencesHelper.getInstance(context)
            .putStringValue(KEY_USER_INFO, GsonUtils.toJson(mimemexUser))
    }

    /**
     * Appends the account and sets the flag to true only the first time the account appears in the
     * stored list. For an account already present, the flag is set to false and the file is left
     * as is. When the file yields no ArrayList, an empty list is used, so the first user on a
     * device counts as new.
     */
    fun saveUserRecentPurchasesInfo(context: Context, mimemexUser: MimemexUser) {
        var isNewUser = true
        var userAddDeviceList = (FileUtils.getObject(context, MimemexAccountListFile) as?
            ArrayList<UserAddDeviceInfo>) ?: arrayListOf()

        userAddDeviceList.forEach {
            if (it.account == mimemexUser.account){
                isNewUser = false
            }
        }

        if (isNewUser){
            userAddDeviceList.add(UserAddDeviceInfo().apply {
                account = mimemexUser.account
            })

            SharedPreferencesHelper.getInstance(context)
                .putBooleanValue(KEY_SHOW_RECENT_PURCHASES, true)

            FileUtils.saveObject(context, MimemexAccountListFile, userAddDeviceList)
        } else {
            SharedPreferencesHelper.getInstance(context)
                .putBooleanValue(KEY_SHOW_RECENT_PURCHASES, false)
        }

    }

    /**
     * With a null context nothing is loaded, and the cached value, possibly null, is returned as
     * is.
     */
    fun getUser(context: Context?): MimemexUser? {
        if (currUser == null && context != null) {
            synchronized(MimemexUserManager.javaClass) {
                SharedPreferencesHelper.getInstance(context)
                    .getStringValue(KEY_USER_INFO).let {
                        // The preferences JSON takes priority; the MimemexUserFile object is the
                        // fallback when that string is null or empty.
                        if (!TextUtils.isEmpty(it))
                            currUser = GsonUtils.fromJson(it, MimemexUser::class.java)
                        else
                            currUser = FileUtils.getObject(context, MimemexUserFile) as MimemexUser?
                    }
            }
        }

        return currUser
    }

    fun deleteUser(context: Context){
        currUser = null
        // Resets both persisted sources that getUser reads, along with the cache.
        SharedPreferencesHelper.getInstance(context).putStringValue(KEY_USER_INFO, "")
        FileUtils.saveObject(context, MimemexUserFile, null)
    }

    @JvmStatic
    fun isLogin(): Boolean {
        // A missing user, or a null or empty access token, counts as logged out.
        return getUser(Utils.getApp())?.access_token.isNullOrEmpty().not()
    }

    /**
     * 获取access token(非refresh token)
     */
    @JvmStatic
    fun getUserToken(): String {
        // Returns an empty string instead of null when there is no user or no token, so callers
        // need no null check.
        return getUser(Utils.getApp())?.access_token ?: ""
    }

    @JvmStatic
    fun getUserId(): String {
        return getUser(Utils.getApp())?.userId ?: ""
    }

}
