/*
 * Turns a scene-mode NLU result into a spoken reply, sent to a Handler as message code 6. handle
 * first requires a family id in the speech config. It then picks a fallback reply from the intent
 * name. When a scene name is present, it posts that scene to the server on an IO thread and
 * answers on the main thread with the server's desc or the fallback. It reads and writes the
 * shared MimemexSpeechManager instance, notably its mIsStopDialog flag.
 */
package com.mimemex.speech.skill

import android.content.Context
import android.os.Handler
import android.os.Message
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.speech.R
import com.mimemex.speech.http.SpeechApiClient
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.VLogUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * 云米物联-场景模式 技能
 */
internal object SceneSkill {

    private val TAG: String = SceneSkill::class.java.simpleName

    /**
     * After the login check, null data produces no reply at all; malformed data throws
     * JSONException out of this method because the parse is not guarded.
     */
    internal fun handle(context: Context, data: String?, handler: Handler?) {
        // Set before any branch so each recognised scene intent ends the dialog; only the
        // unrecognised-intent branch below turns it back off.
        MimemexSpeechManager.getInstance().mIsStopDialog = true
        var replyContent: String? = null
        val config: MimemexSpeechConfig? = MimemexSpeechManager.getInstance().config
        val familyId: String? = config?.mimemexId
        // The config family id only gates the request here; the familyId actually sent is taken
        // later from the current family or from mUserID.
        if (familyId.isNullOrBlank()) {
            // 未登录账号
            replyContent = context.resources?.getString(R.string.reply_account_no_login)
            if (handler != null) {
                Message.obtain(handler, 6, replyContent).sendToTarget()
            }
            return
        }
        data?.let {
            val jsonObject = JSONObject(it)
            val scene: String = jsonObject.optString("scene", "")
            val intentName: String = jsonObject.optString("intentName", "")
            // Each known intent presets a failure reply, which is what the user hears if the
            // request errors or its body cannot be parsed.
            when (intentName) {
                "开启回家模式" -> {
                    replyContent = context.resources?.getString(R.string.reply_execute_back_home_fail)
                }
                "开启起床模式" -> {
                    replyContent = context.resources?.getString(R.string.reply_execute_get_up_fail)
                }
                "开启睡眠模式" -> {
                    replyContent = context.resources?.getString(R.string.reply_execute_sleep_fail)
                }
                "开启离家模式" -> {
                    replyContent = context.resources?.getString(R.string.reply_execute_leave_home_fail)
                }
                "开启自定义场景" -> {
                    // The custom-scene reply is a format string filled with the scene name, so a
                    // scene called Reading yields failure text that names Reading.
                    replyContent = String.format(context.resources.getString(R.string.reply_execute_identity_scene_fail), scene)
                }
                else -> {
                    replyContent = context.resources.getString(R.string.reply_no_understand)
                    // An unknown intent replies that it was not understood and keeps the dialog
                    // going, yet a non-blank scene is still sent to the server.
                    MimemexSpeechManager.getInstance().mIsStopDialog = false
                }
            }
            // A val copy lets the Observer callbacks capture a fixed value instead of the mutable
            // var.
            val finalReplyContent = replyContent
            // Without a scene name there is nothing to execute, so the preset reply goes out
            // straight away.
            if (scene.isNullOrBlank()) {
                if (handler != null) {
                    Message.obtain(handler, 6, finalReplyContent).sendToTarget()
                }
            } else {
                // The scene name, not the intent name, travels as the request's intentName;
                // onTerminateDetach drops references on termination so the chain does not keep the
                // callbacks alive.
                Observable.just(scene)
                        .subscribeOn(Schedulers.io())
                        .onTerminateDetach()
                        .map {
                            //需要处理的数据
                            val json = JSONObject()
                            json.put("clientId", SpeechUtil.getMacAddress())
                            json.put("did", MimemexSpeechManager.getInstance().getIOTDid())
                            json.put("intentName", it)
                            val config: MimemexSpeechConfig? = MimemexSpeechManager.getInstance().config
                            // Phone builds take the family id from the app's current family; every
                            // other type derives it from mUserID.
                            if (config?.type == MimemexSpeechConfig.Type.DEVICE_PHONE) {
                                val currentFamily = DeviceCentre.getInstance().familyManager?.currentFamily
                                if (currentFamily != null) {
                                    json.put("familyId", currentFamily.familyId)
                                }
                            } else {
                                val userId: String? = MimemexSpeechManager.getInstance().mUserID
                                // Requiring more than two characters keeps substring(2) non-empty,
                                // so a user id of ab1024 sends familyId 1024.
                                if (!userId.isNullOrBlank() && userId.length > 2) {
                                    val familyId: String = userId.substring(2)
                                    json.put("familyId", familyId)
                                }
                            }
                            SpeechApiClient.getInstance().getRequestBody(json)
                        }
                        .onTerminateDetach()
                        .flatMap {
                            // 请求服务器执行场景
                            SpeechApiClient.getInstance().getSpeechApi()?.executeSceneSkill(it)
                        }
                        .onTerminateDetach()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<String> {
                            override fun onSubscribe(d: Disposable) {
                                VLogUtil.e(TAG, "onSubscribe")
                            }

                            override fun onNext(value: String) {
                                VLogUtil.e(TAG, "onNext: $value")
                                // Only a body that fails to parse falls back to the preset reply;
                                // a parsed body supplies its desc field.
                                val resultObj: JSONObject? = try {
                                    JSONObject(value)
                                } catch (e: JSONException) {
                                    VLogUtil.e(TAG, e.localizedMessage ?: "")
                                    null
                                }
                                val desc: String? = resultObj?.optString("desc") ?: finalReplyContent
                                if (handler != null) {
                                    Message.obtain(handler, 6, desc).sendToTarget()
                                }
                            }

                            // Any network or API failure falls back to the preset failure reply
                            // when a handler is given.
                            override fun onError(e: Throwable) {
                                VLogUtil.e(TAG, e.localizedMessage ?: "")
                                if (handler != null) {
                                    Message.obtain(handler, 6, finalReplyContent).sendToTarget()
                                }
                            }

                            override fun onComplete() {
                                VLogUtil.e(TAG, "onComplete")
                            }
                        })
            }
        }
    }

}
