/*
 * Keeps one VioOauthResult cached in memory and mirrors it as JSON in shared preferences under a
 * single key. Reads return the cached copy when present and otherwise parse the stored JSON.
 * Deleting clears the field and writes an empty string under the key.
 */
package com.mimemex.base.manager

import android.content.Context

import com.blankj.utilcode.util.GsonUtils
import com.mimemex.iot.utils.SharedPreferencesHelper
import com.mimemex.oauth.VioOauthResult

object MiUserManager {

    private const val KEY_MI_AUTH = "mi_auth"
    private var miOAuth: VioOauthResult? = null

    fun saveMiUser(context: Context, miOAuth: VioOauthResult) {
        this.miOAuth = miOAuth
        SharedPreferencesHelper.getInstance(context)
            .putStringValue(KEY_MI_AUTH, GsonUtils.toJson(miOAuth))
    }

    fun getMiUser(context: Context): VioOauthResult? {
        if (miOAuth != null) {
            return miOAuth
        }

        synchronized(javaClass) {
            miOAuth = SharedPreferencesHelper.getInstance(context)
                .getStringValue(KEY_MI_AUTH)?.let {
                    GsonUtils.fromJson(it, VioOauthResult::class.java)
                }
        }
        return miOAuth
    }

    fun delMiUser(context: Context) {
        miOAuth = null
        SharedPreferencesHelper.getInstance(context).putStringValue(KEY_MI_AUTH, "")
    }
}
