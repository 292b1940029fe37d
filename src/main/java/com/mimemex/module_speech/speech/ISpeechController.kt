/*
 * Declares what a speech controller offers its owner. Setup takes a device uuid and MAC and
 * reports success through an optional callback, with teardown to match. The rest covers user and
 * family context, service start, stop and check, wake-up switching, device sync, dialog and worker
 * control, and registering or removing init listeners.
 */
package com.mimemex.module_speech.speech

import com.lanvirel.common.abstractdevice.AbstractDevice

interface ISpeechController {
    fun init(uuid: String, mac: String, callback: ((Boolean) -> Unit)?)
    fun destroy()
    fun setUserInfo(
        uid: String,
        name: String,
        token: String,
        miClientId: String,
        miUid: String
    )

    fun isSwitch(): Boolean
    fun addInitCallback(callback: (Boolean) -> Unit)
    fun removeInitCallback(callback: (Boolean) -> Unit)
    fun setDebugMode(level: Int)

    fun startSpeechService()
    fun stopSpeechService()
    fun checkSpeechService(): Boolean
    fun syncDevices(devices: List<AbstractDevice>)
    fun isInit(): Boolean
    fun enableWakeup()
    fun disableWakeup()
    fun updateFamilyInfo(familyId: Long)
    fun startWork()
    fun stopWorker()
    fun startDialog()
    fun hasInitialized(): Boolean
}
