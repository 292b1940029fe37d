/*
 * Declares the ARouter provider for the user module: login state, stored profile fields, reading,
 * writing and refreshing the access token, protocol consent, family sharing updates and
 * app-upgrade checks. Most profile getters take a Context and return a non-null String; getCid is
 * the exception and returns an Int.
 */
package com.mimemex.lib_base_mimemex.router.service

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.mimemex.commonviomi.api.AppCallback
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.lib_base_mimemex.bean.AppDownloadInfo
import com.mimemex.lib_base_mimemex.bean.enums.ShareFamilyState
import com.mimemex.lib_base_mimemex.callback.BaseCallBack

import io.reactivex.Observable

/**
 * 功能：用于和user/familycontrol库交互用户的
 */
interface IUserRouterService : IProvider {

    fun logOut()
    /**
     * 返回用户id
     */
    fun getUserId(context: Context): String


    /**
     * 返回用户编码
     */
    fun getUserCode(context: Context): String



    /**
     * 返回手机号
     */
    fun getMobile(context: Context): String


    /**
     * 返回用户账号
     */
    fun getAccount(context: Context): String


    fun getCid(context: Context): Int

    fun getAddressCode(context: Context): String

    /**
     * 检查登录状态
     */
    fun checkLogin(context: Context): Boolean



    /**
     * 返回用户名
     */
    fun getNickName(context: Context): String

    fun getHeadImg (context: Context): String



    /**
     * 获取accessToken
     */
    fun refreshToken(callBack: AppCallback<String>)



    fun getBirthday (context: Context): String

    /**同意协议*/
    fun protocolAgreement(token:String, userIdentifier: String):
            Observable<MimemexHttpResponse<Boolean>>

    fun getAccessToken(context: Context): String

    fun setAccessToken(context: Context, accessToken: String)


    /**
     * Mirrors IMimemexDeviceRouterService.shareFamilyBatchUpdate, including its default, so a call
     * that omits state passes SHARED_REJECT.
     */
    fun shareFamilyBatchUpdate(
        ids: LongArray,
        state: ShareFamilyState = ShareFamilyState.SHARED_REJECT,
        callback: (Boolean) -> Unit
    )


    fun releaseData (context: Context)

    fun saveMimemexUser(context: Context)

    fun isLogin(context: Context): Boolean

    /**
     * The area result arrives through a BaseCallBack rather than a return value.
     */
    fun getAreaInfo(callBack: BaseCallBack)

    fun backToHomePageAndlogout()

    /**
     * This check passes the download info and an Int to its callback, while checkAppUpgradeOutward
     * passes only a Boolean.
     */
    fun checkAppUpgrade(activity: Activity, callBack: (appDownloadInfo: AppDownloadInfo, viewUrl: Int) -> Unit)

    fun checkAppUpgradeOutward(activity: Activity, callBack: (update: Boolean) -> Unit)

}
