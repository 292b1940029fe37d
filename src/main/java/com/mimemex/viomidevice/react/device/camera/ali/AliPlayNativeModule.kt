/*
 * Exposes Ali LinkVisual camera calls to React Native JavaScript under the name
 * AliSwiftPlayerManager and settles each call's Promise from the library's callbacks. fetchIotId
 * sets up the LinkVisualManager singleton with the stored user's access token, logs in, then
 * resolves the device's iotId as a JSON string. The event-list and plan-config methods take that
 * iotId and reject at once while processManager is null. fetchIotId is the only method here that
 * calls init and initProcess.
 */
package com.mimemex.viomidevice.react.device.camera.ali

import android.content.Context

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.JsonObject
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.linkvisual_lib.enums.TerminalEnum
import com.mimemex.linkvisual_lib.manager.LinkVisualConfig
import com.mimemex.linkvisual_lib.manager.LinkVisualManager
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

/**
 * reactnative回调
 */
class AliPlayNativeModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private val context: Context = reactContext

    override fun getName(): String {
        return "AliSwiftPlayerManager"
    }


    /**
     * The promise is rejected when no user is stored, or when login or the device lookup reports
     * an error. Otherwise it is resolved with the iotId.
     */
    @ReactMethod
    fun fetchIotId(deviceId: String, promise: Promise) {
        //各种token等这里，我们都从记录的数据里面拿。
        val mimemexUser = MimemexUserManager.getUser(context)
        // Runs only when a stored user exists; otherwise the promise is rejected.
        if (mimemexUser == null) {
            promise.reject(Throwable("no user"))
            return
        }
        mimemexUser.run {
            //初始化view智看
            LinkVisualManager.getInstance().init()
            // The config is replaced on every call, so each fetch uses the token of the user
            // stored at that moment.
            LinkVisualManager.getInstance()
                .config = LinkVisualConfig.Builder().setToken(this.access_token).build()
            LinkVisualManager.getInstance().initProcess(TerminalEnum.ALI)
            LinkVisualManager.getInstance().login(object : LinkVisualWrapper<String>() {
                override fun onNext(t: String) {
                    super.onNext(t)
                    //获取设备的阿里物联网id
                    LinkVisualManager.getInstance()
                        .getDeviceInfo(deviceId.toLong(), object : LinkVisualWrapper<String>() {
                            override fun onNext(t: String?) {
                                val jsonObject = JsonObject()
                                jsonObject.addProperty("iotId", t)
                                // Resolves with a JSON string such as {"iotId":"abc"}, not a map,
                                // so JavaScript must parse it; this happens even when t is null.
                                promise.resolve(jsonObject.toString())
                                // The plan-id request is sent only for a non-null iotId, after the
                                // promise is resolved, and the empty wrapper ignores its result.
                                t?.let {
                                    LinkVisualManager.getInstance().processManager?.getPlanId(
                                        it,
                                        object : LinkVisualWrapper<String>() {

                                        })
                                }
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                promise.reject(e)
                            }
                        })
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    promise.reject(e)
                }
            })
        }
    }

    @ReactMethod
    fun getImgVideoUrlList(beginTime: String, endTime: String, iotId: String, promise: Promise) {
        // Gives JavaScript a rejection, not a promise that never settles, when this is called
        // before processManager exists.
        if (LinkVisualManager.getInstance().processManager == null) {
            promise.reject(Throwable("not init processManager"))
            return
        }
        LinkVisualManager.getInstance().processManager?.getEventList(iotId,
            beginTime, endTime, object : LinkVisualWrapper<String>() {
                override fun onNext(t: String) {
                    super.onNext(t)
                    // Passes the library's event-list string to JavaScript unchanged.
                    promise.resolve(t)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    promise.reject(e)
                }
            })
    }

    @ReactMethod
    fun setVideoTime(iotId: String, time: Int, promise: Promise) {
        if (LinkVisualManager.getInstance().processManager == null) {
            promise.reject(Throwable("not init processManager"))
            return
        }
        LinkVisualManager.getInstance().processManager?.setPlanConfig(iotId,
            time, object : LinkVisualWrapper<String>() {
                override fun onNext(t: String) {
                    super.onNext(t)
                    promise.resolve(t)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    promise.reject(e)
                }
            })

    }

    //view计费点
    @ReactMethod
    fun useAliFreeCloud(iotId: String) {
        // Has no promise or callback, so it silently does nothing while processManager is null,
        // and the results of both requests are never reported.
        LinkVisualManager.getInstance().processManager?.getPlanCloud(iotId)
        LinkVisualManager.getInstance().processManager?.getPlanCloudDetail(iotId)
    }
}
