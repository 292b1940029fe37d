package com.mimemex.speech.handler

import cn.com.mimemex.ailib.api.VioAI
import cn.com.mimemex.ailib.api.quavadorConfig
import cn.com.mimemex.ailib.viodui.spi.VioDuiUpdater
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.manager.SpeechDownLoadImpl
import com.mimemex.speech.manager.VMSpeechImpl
import com.mimemex.speech.service.VMSpeechService
import com.mimemex.speech.util.VLogUtil

/**
 * Starts and stops the speech engine for VMSpeechService: hands the config to VioAI, creates the
 * VMSpeechImpl listener and releases both again.
 */
class VMSpeechInitHandler(private val service: VMSpeechService) {

    /** The engine listener; null before init and after release. */
    internal var pVMSpeechImpl: VMSpeechImpl? = null

    /** True once the engine resources are in place; the network callback retries while false. */
    internal var pDownloadSuccess = false

    /**
     * The DUI core resources ship with the SDK, so they are in place and the engine is started.
     * A failure leaves pDownloadSuccess false so a later network change tries again.
     */
    fun checkDuiCoreResource() {
        try {
            initSpeech()
            pDownloadSuccess = pVMSpeechImpl != null
        } catch (e: Exception) {
            pDownloadSuccess = false
            VLogUtil.e(TAG, "checkDuiCoreResource failed: ${e.message}")
        }
    }

    private fun initSpeech() {
        val manager = MimemexSpeechManager.getInstance()
        val config = manager.config
        if (config == null) {
            VLogUtil.e(TAG, "No speech config, the engine is not started.")
            return
        }
        config.apiKey?.let { VioAI.addConfig(quavadorConfig.K_API_KEY, it) }
        config.productID?.let { VioAI.addConfig(quavadorConfig.K_PRODUCT_ID, it) }
        config.productKey?.let { VioAI.addConfig(quavadorConfig.K_PRODUCT_KEY, it) }
        config.productSecret?.let { VioAI.addConfig(quavadorConfig.K_PRODUCT_SECRET, it) }
        config.mac?.let { VioAI.addConfig(quavadorConfig.K_DEVICE_NAME, it) }
        config.mimemexId?.let { VioAI.addConfig(quavadorConfig.K_USER_ID, it) }
        config.micType?.let { VioAI.addConfig(quavadorConfig.K_MIC_TYPE, it) }

        val impl = VMSpeechImpl(service, service.pHandler, SpeechDownLoadImpl(service.pHandler), manager.speechListener)
        pVMSpeechImpl = impl
        VioAI.init(service.applicationContext, impl)
        VLogUtil.d(TAG, "Speech engine init started.")
    }

    /** Resource updates of the engine report to the service's handler. */
    fun initDownloadManager() {
        VioDuiUpdater.getVioDuiUpdater().setUpdateListener(SpeechDownLoadImpl(service.pHandler))
    }

    fun release() {
        VioAI.release()
        pVMSpeechImpl = null
        pDownloadSuccess = false
    }

    fun releaseAsync() {
        VioAI.releaseAsync()
        pVMSpeechImpl = null
        pDownloadSuccess = false
    }

    companion object {
        private val TAG = VMSpeechInitHandler::class.java.simpleName
    }
}
