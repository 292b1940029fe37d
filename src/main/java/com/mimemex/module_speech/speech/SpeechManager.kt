/*
 * Acts as a process-wide facade for speech: one instance, built on the application context, owns a
 * helper for the guide and permission steps, a controller for the speech engine and service, and a
 * voice-print worker. initSpeech is the entry point for setting up the controller. It runs the
 * helper's pre-steps and only then initialises the controller and hands the device uuid to the
 * voice-print worker. The other methods forward to one of the three parts, and boolean queries
 * turn a missing part into false.
 */
package com.mimemex.module_speech.speech

import android.app.Activity
import android.content.Context
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.lib_base_mimemex.router.service.IVoicePrintAction
import com.mimemex.vlog.Vlog

class SpeechManager private constructor(context: Context) : IVoicePrintAction {

    companion object {

        private const val TAG = "SpeechControllerManager"

        /**
         * Volatile so that, in the double-checked locking below, a thread reading outside the lock
         * sees a fully built instance.
         */
        @Volatile
        private var instance: SpeechManager? = null

        /**
         * Only the first call's context is used, and only its application context is kept, so an
         * Activity passed here is not held by the singleton.
         */
        fun getInstance(context: Context): SpeechManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SpeechManager(context.applicationContext)
                    }
                }
            }

            return instance!!
        }
    }

    private var speechHelper: ISpeechHelper? = null
    private var speechController: ISpeechController? = null
    private var speechVoicePrint: IVoicePrintAction? = null

    /**
     * The helper is created first because the controller receives it in its constructor.
     */
    init {
        speechHelper = SpeechHelper(context)
        speechController = SpeechController(context, speechHelper!!)
        speechVoicePrint = SpeechVoicePrint(context)
    }

    fun initSpeech(uuid: String, mac: String, skipGuide: Boolean = false, callback: ((Boolean) -> Unit)?) {
        // An already initialised controller answers true at once, without showing the guide or
        // asking for permission again.
        if (isInit()) {
            callback?.invoke(true)
            return
        }
        speechHelper?.apply {
            checkPreSteps(skipGuide) {
                Vlog.i(TAG, "initSpeech requestPermission success")
                if (it){
                    // On success the caller's callback goes to the controller, so the final result
                    // comes from the controller's own init.
                    speechController?.init(uuid, mac, callback)
                    (speechVoicePrint as SpeechVoicePrint?)?.uuid = uuid
                }else{
                    callback?.invoke(false)
                }
            }
        }
    }

    fun isInit(): Boolean = speechController?.isInit() == true

    fun setUserInfo(uid: String, name: String, token: String, miClientId: String, miUid: String) {
        speechController?.setUserInfo(uid, name, token, miClientId, miUid)
    }

    fun updateFamilyInfo(familyId: Long) {
        speechController?.updateFamilyInfo(familyId)
    }

    fun setDebugMode(level: Int) {
        speechController?.setDebugMode(level)
    }

    fun syncDevices(devices: List<AbstractDevice>) {
        // A mutable list is not copied, so the controller works on the caller's own list; a
        // read-only list is copied.
        speechController?.syncDevices((devices as? MutableList<AbstractDevice>) ?: devices.toMutableList())
    }

    fun startDialog(activity: Activity) {
        // Clears the guide flag before starting a dialog, so later initSpeech calls skip the guide
        // even if it was never confirmed.
        speechHelper?.setGuideTipState(false)

        speechController?.startDialog()
    }

    fun setGuideTipState(enable: Boolean) {
        speechHelper?.setGuideTipState(enable)
    }

    fun getGuideTipState(): Boolean {
        return speechHelper?.getGuideTipState() == true
    }

    fun isSwitch(): Boolean {
        return speechController?.isSwitch() == true
    }

    fun enableWakeup() {
        speechController?.enableWakeup()
    }

    fun disableWakeup() {
        speechController?.disableWakeup()
    }

    fun stopSpeech() {
        // Tears down the controller through destroy, while the manager keeps the same controller
        // reference afterwards.
        speechController?.destroy()
    }

    /**
     * This and the other voice-print calls below forward unchanged to the voice-print worker.
     */
    override fun beginVoicePrintWork(callback: ((result: String) -> Unit)?) {
        speechVoicePrint?.beginVoicePrintWork(callback)
    }

    override fun finishVoicePrintWork() {
        speechVoicePrint?.finishVoicePrintWork()
    }

    override fun startVoicePrintRecord() {
        speechVoicePrint?.startVoicePrintRecord()
    }

    override fun stopVoicePrintRecord() {
        speechVoicePrint?.stopVoicePrintRecord()
    }

    override fun uploadVoicePrintRecord(displayText: String?, callback: ((result: String) -> Unit)?) {
        speechVoicePrint?.uploadVoicePrintRecord(displayText, callback)
    }

    override fun recogniseVoicePrintRecord(callback: ((result: String) -> Unit)?) {
        speechVoicePrint?.recogniseVoicePrintRecord(callback)
    }

    override fun speakContent(content: String) {
        speechVoicePrint?.speakContent(content)
    }

    fun checkSpeechService(): Boolean = speechController?.checkSpeechService() == true

    fun startSpeechService() {
        speechController?.startSpeechService()
    }

    fun stopSpeechService() {
        speechController?.stopSpeechService()
    }

    fun startWork(){
        speechController?.startWork()
    }

    fun stopWorker(){
        speechController?.stopWorker()
    }

    fun hasInitialized(): Boolean {
        return speechController?.hasInitialized() == true
    }

    /**
     * Init listeners are kept by the controller; this class only forwards them.
     */
    fun addInitCallback(callback: (ok: Boolean) -> Unit) {
        speechController?.addInitCallback(callback)
    }

    fun removeInitCallback(callback: (ok: Boolean) -> Unit) {
        speechController?.removeInitCallback(callback)
    }

}
