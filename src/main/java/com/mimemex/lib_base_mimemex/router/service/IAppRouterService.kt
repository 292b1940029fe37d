/*
 * Declares the app-level service that other modules reach through ARouter: H5 version, storage
 * paths, protocol texts and messages, login status, update checks and closing the auth screen.
 */
package com.mimemex.lib_base_mimemex.router.service

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.template.IProvider
import com.mimemex.base.core.CommonCallback
import com.mimemex.lib_base_mimemex.bean.ProtocolMessage

/**
 * 功能：config 库跨模块服务接口
 */
interface IAppRouterService : IProvider {

    /**获取h5版本号*/
    fun getH5Version(context: Context): Int

    /**SP用来存储文件的路径*/
    fun getStoreFilesDir(name: String): String

    /**
     * The return type is nullable, so callers must handle a missing protocol list.
     */
    fun getProtocolMessage(): MutableList<ProtocolMessage>?


    fun setLoginStatus(isLogin: Boolean)

    /**检查更新*/
    fun appUpdate(
        activity: FragmentActivity,
        ignoredTime: Boolean,
        callback: CommonCallback<Boolean>
    )

    //获取用户协议
    fun getUserProtocol(): String

    //获取隐私协议
    fun getPrivacyProtocol(): String

    //获取第三方共享协议
    fun getThirdPartyShareInfo(): String

    fun closeAuthActivity(app: Application)

    /**
     * The callback defaults to null, so callers may omit it and skip the Boolean result.
     */
    fun updateProtocolMessage(callback: ((result: Boolean) -> Unit)? = null)

}
