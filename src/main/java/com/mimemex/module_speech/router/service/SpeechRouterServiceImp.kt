/*
 * Exposes the speech module to other modules through the router as an ISpeechRouterService and
 * forwards nearly every call to a SpeechManager from SpeechManager.getInstance. The manager
 * reference is set only by an init overload. Until then, every forwarding call uses a null-safe
 * call, so it does nothing or answers false. The four-argument init chains to the five-argument
 * one with skipGuide true, and that overload creates the manager only if none exists before
 * starting speech setup.
 */
package com.mimemex.module_speech.router.service

import com.alibaba.android.arouter.facade.annotation.Route
import com.mimemex.lib_base_mimemex.router.path.SpeechRouterPath

import android.app.Activity
import android.content.Context

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.lib_base_mimemex.router.service.BaseRouterServiceImp
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService
import com.mimemex.module_speech.speech.SpeechManager

/**
 * 语音模块路由服务
 */
@Route(path = SpeechRouterPath.ServicePath.MAIN_SERVICE)
class SpeechRouterServiceImp : BaseRouterServiceImp(), ISpeechRouterService {

    /**
     * Null until an init overload runs; each method below reads it with ?. so calls made earlier
     * are dropped.
     */
    private var speechManager: SpeechManager? = null

    /**
     * Reassigns the field on every call and only fetches the manager. It starts no speech setup
     * and does not invoke the callback.
     */
    override fun init(context: Context, callback: ((Boolean) -> Unit)?) {
        speechManager = SpeechManager.getInstance(context)
    }

    override fun init(context: Context, uuid: String, mac: String, callback: ((Boolean) -> Unit)?) {
        // Defaults skipGuide to true, so this path always asks the manager to skip the guide step.
        init(context, uuid, mac, true, callback)
    }

    override fun init(
        context: Context, uuid: String, mac: String, skipGuide: Boolean,
        callback: ((Boolean) -> Unit)?
    ) {
        // Reuses an existing manager, so only the first init of this kind uses the given context
        // to fetch one.
        if (speechManager == null) {
            speechManager = SpeechManager.getInstance(context)
        }
        // The callback reaches the manager here, and the manager alone decides when it is called.
        speechManager?.initSpeech(uuid, mac, skipGuide, callback)
    }

    override fun isInit(): Boolean {
        // The Elvis fallback reports false when no manager exists yet.
        return speechManager?.isInit() ?: false
    }

    override fun setUserInfo(
        uid: String,
        name: String,
        token: String,
        miClientId: String,
        miUid: String
    ) {
        speechManager?.setUserInfo(uid, name, token, miClientId, miUid)
    }

    override fun updateFamilyInfo(familyId: Long) {
        speechManager?.updateFamilyInfo(familyId)
    }

    override fun setDebugMode(level: Int) {
        speechManager?.setDebugMode(level)
    }

    override fun syncDevices(devices: List<AbstractDevice>) {
        speechManager?.syncDevices(devices)
    }

    override fun startDialog(activity: Activity) {
        speechManager?.startDialog(activity)
    }

    override fun setGuideTipState(enable: Boolean) {
        speechManager?.setGuideTipState(enable)
    }

    override fun getGuideTipState(): Boolean {
        // Comparing with true turns a null result, meaning no manager, into false.
        return speechManager?.getGuideTipState() == true
    }

    override fun isSwitch(): Boolean {
        return speechManager?.isSwitch() == true
    }

    override fun enableWakeup() {
        speechManager?.enableWakeup()
    }

    override fun disableWakeup() {
        speechManager?.disableWakeup()
    }

    override fun stopSpeech() {
        speechManager?.stopSpeech()
    }

    /**
     * Without a manager the callback is passed nowhere, so a caller waiting on it gets no answer.
     */
    override fun beginVoicePrintWork(callback: ((String) -> Unit)?) {
        speechManager?.beginVoicePrintWork(callback)
    }

    override fun finishVoicePrintWork() {
        speechManager?.finishVoicePrintWork()
    }

    override fun startVoicePrintRecord() {
        speechManager?.startVoicePrintRecord()
    }

    override fun stopVoicePrintRecord() {
        speechManager?.stopVoicePrintRecord()
    }

    override fun uploadVoicePrintRecord(displayText: String?, callback: ((String) -> Unit)?) {
        speechManager?.uploadVoicePrintRecord(displayText, callback)
    }

    override fun recogniseVoicePrintRecord(callback: ((String) -> Unit)?) {
        speechManager?.recogniseVoicePrintRecord(callback)
    }

    override fun sendText(context: Context, text: String, testDid: String?) {
    }

    override fun speakContent(content: String) {
        speechManager?.speakContent(content)
    }

    /**
     * Answers false rather than throwing when no manager exists.
     */
    override fun checkSpeechService(): Boolean = speechManager?.checkSpeechService() ?: false

    override fun startSpeechService() {
        speechManager?.startSpeechService()
    }

    override fun stopSpeechService() {
        speechManager?.stopSpeechService()
    }

    override fun startWork() {
        speechManager?.startWork()
    }

    override fun stopWorker() {
        speechManager?.stopWorker()
    }

    override fun cleanCacheAudioFile(context: Context) {
    }

    override fun getCacheAudioFolderList(context: Context): List<String> {
        return emptyList()
    }

    /**
     * Like isInit, this falls back to false without a manager, but it asks the manager a separate
     * question.
     */
    override fun hasInitialized(): Boolean = speechManager?.hasInitialized() ?: false

    /**
     * Listeners added before any init are dropped, because there is no manager to hold them yet.
     */
    override fun addInitCallback(callback: (Boolean) -> Unit) {
        speechManager?.addInitCallback(callback)
    }

    override fun removeInitCallback(callback: (Boolean) -> Unit) {
        speechManager?.removeInitCallback(callback)
    }
}
