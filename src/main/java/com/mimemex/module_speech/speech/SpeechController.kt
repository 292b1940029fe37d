/*
 * Implements ISpeechController and also serves as the speech SDK's listener, holding the context
 * and helper its owner passes in. Initialization is immediate: init logs, sets a flag and reports
 * success to the callback at once, and isInit then returns that flag. Other readiness queries
 * answer fixed values. Opening voice-print management is passed on to the device router service,
 * which is looked up when the controller is built.
 */
package com.mimemex.module_speech.speech

import android.content.Context

import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.speech.listener.DeviceCallback
import com.mimemex.speech.listener.MimemexSpeechListener
import com.mimemex.vlog.Vlog

class SpeechController(private val context: Context, private val speechHelper: ISpeechHelper) :
    MimemexSpeechListener, ISpeechController {
    companion object {
        private val TAG = SpeechController::class.java.simpleName
    }

    /**
     * Nullable, so the method that uses it calls it with ?. and skips the call when no service was
     * found.
     */
    private val deviceRouterService: IMimemexDeviceRouterService? =
        RouterUtils.getService(IMimemexDeviceRouterService::class.java)
    private var initCallbacks: MutableList<(Boolean) -> Unit> = ArrayList()
    /**
     * Set only by init and read by isInit; nothing in this class sets it back to false, so it
     * stays true after the first init.
     */
    private var isInit = false
    private var did: String? = null
    private var inInit = false
    private fun initAudioCollection(context: Context) {
    }


    override fun addInitCallback(callback: (Boolean) -> Unit) {
    }

    /**
     * Returns a fixed true whatever the service's state.
     */
    override fun checkSpeechService(): Boolean {
        return true
    }

    override fun destroy() {
    }

    override fun disableWakeup() {
    }

    override fun enableWakeup() {
    }

    private fun showSpeechDialogForPhone(isStartDialog: Boolean) {
    }

    override fun endDialog(context: Context?) {
    }

    override fun gotoVoiceprintManager(context: Context?) {
        // A null context is ignored rather than passed on, since the router call takes a non-null
        // Context.
        if (context != null) {
            deviceRouterService?.goToVoicePrintManager(context)
        }
    }

    /**
     * Fixed true and independent of the isInit flag, so this reports initialized even before init
     * is called.
     */
    override fun hasInitialized(): Boolean {
        return true
    }

    /**
     * Neither uuid nor mac is used. The callback runs synchronously on the caller's thread, so it
     * sees true before init returns.
     */
    override fun init(uuid: String, mac: String, callback: ((Boolean) -> Unit)?) {
        Vlog.i(TAG, "initSpeech" )
        isInit = true
        callback?.invoke(true)
    }

    override fun isInit(): Boolean {
        return isInit
    }

    /**
     * Fixed false, so the switch always reads as off.
     */
    override fun isSwitch(): Boolean {
        return false
    }

    override fun onAsrEndFrameCallBack(
        recordId: String,
        asr: String,
        service: String,
        generalText: String,
        machineMode: String,
        answer: String
    ) {
    }

    override fun onAuthFailed(did: String?, message: String?) {
    }

    override fun onAuthSuccess() {
    }

    override fun onDeviceControl(data: String?, device: AbstractDevice?) {
    }

    override fun onDeviceResult(data: String?, deviceCallback: DeviceCallback?) {
    }

    override fun onDisableWakeupError(message: String?) {
    }

    override fun onEnableWakeupError(message: String?) {
    }

    override fun onEventError(code: Int, message: String?) {
    }

    override fun onHideDialog() {
    }

    override fun onInitError(code: Int, message: String?) {
    }

    override fun onInitResult(result: Boolean) {
    }

    override fun onListenError() {
    }

    override fun onNlpResult(context: Context?, message: String?, data: String?) {
    }

    override fun onNluError(message: String?) {
    }

    override fun onNluResult(context: Context?, data: String?) {
    }

    override fun onPauseDialogError(message: String?) {
    }

    override fun onResumeDialogError(message: String?) {
    }

    override fun onShowDialog() {
    }

    override fun onStartDialog() {
    }

    override fun onStartDialogError(message: String?) {
    }

    override fun onStopDialogError(message: String?) {
    }

    override fun onTTSEnd(content: String?, code: Int) {
    }

    override fun onTTSError(message: String?) {
    }

    override fun onTTSStart(content: String?) {
    }

    override fun wakeUp(context: Context?, content: String?, wakeWord: String?) {
    }



    override fun onMimemexNlpResult(context: Context?, intentName: String, params: String?) {
    }

    override fun onWriteStatistics(
        category: String?,
        business: String?,
        actionType: String?,
        key: String?,
        value: String?
    ) {
    }

    override fun removeInitCallback(callback: (Boolean) -> Unit) {

    }

    override fun setDebugMode(level: Int) {
    }

    override fun setUserInfo(
        uid: String,
        name: String,
        token: String,
        miClientId: String,
        miUid: String
    ) {
    }

    override fun startDialog() {
    }

    override fun startSpeechService() {
    }

    override fun startWork() {
    }

    override fun stopSpeechService() {
    }

    override fun stopWorker() {
    }

    override fun syncDevices(devices: List<AbstractDevice>) {
    }

    override fun updateFamilyInfo(familyId: Long) {
    }

}
