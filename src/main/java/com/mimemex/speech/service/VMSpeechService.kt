/*
 * Runs a background speech-assistant service that builds its helpers in setup: SpeechHandler,
 * ChatViewHandler, VMSpeechInitHandler and, on television configs only, RecorderHandler. setup
 * also registers a broadcast receiver and a network callback, checks core resources and subscribes
 * to the RxBus. Bus events from activities can change the chat view's wave-line status, be
 * forwarded as Messages to SpeechHandler on the main looper, or launch VMChatActivity. When a
 * network becomes available, the callback retries the resource check and auth, and reports IPs
 * once init has succeeded. The singleton manager's needInit flag decides whether a start command
 * reruns setup, and onDestroy releases all of it.
 */
package com.mimemex.speech.service

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View

import cn.com.mimemex.ailib.api.VioAI
import cn.com.mimemex.ailib.viodui.spi.VioDuiUpdater

import com.mimemex.speech.entity.ActorSource
import com.mimemex.speech.entity.SendTextBean
import com.mimemex.speech.handler.ChatViewHandler
import com.mimemex.speech.handler.RecorderHandler
import com.mimemex.speech.handler.SpeechHandler
import com.mimemex.speech.handler.VMSpeechInitHandler
import com.mimemex.speech.manager.SpeechDownLoadImpl
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.manager.MimemexSpeechManager
import com.mimemex.speech.preference.SpeechPreference
import com.mimemex.speech.receiver.SpeechReceiver
import com.mimemex.speech.util.SpeechBusEvent
import com.mimemex.speech.util.SpeechRxBus
import com.mimemex.speech.util.SpeechUtil
import com.mimemex.speech.util.SvgaUtil
import com.mimemex.speech.util.VLogUtil
import com.mimemex.speech.view.WaveLineView
import com.mimemex.speech.view.activity.VMChatActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class VMSpeechService : Service() {

    private var mReceiver: SpeechReceiver? = null
    private var mConnectivityManager: ConnectivityManager? = null
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Set to null in onDestroy, so the bus and network paths that reach it through ?. stop posting
     * messages after teardown.
     */
    internal var pHandler: SpeechHandler? = null
    internal var pInitHandler: VMSpeechInitHandler? = null
    /**
     * Stays null unless the configured device type is television.
     */
    internal var pRecordHandler: RecorderHandler? = null
    internal var pViewHandler: ChatViewHandler? = null

    override fun onCreate() {
        super.onCreate()
        VLogUtil.d(TAG, "onCreate.")
        // Cleared before setup, so the onStartCommand that follows creation does not run setup a
        // second time; setup reruns there only if the flag is true again.
        MimemexSpeechManager.getInstance().needInit = false //已经初始化过了，则不再进行初始化
        startForeground()
        setup()
    }

    private fun setup() {
        // Bound to the main looper, so every Message posted from bus events below is handled on
        // the main thread, whichever thread the bus delivers on.
        pHandler = SpeechHandler(this, Looper.getMainLooper())
        pViewHandler = ChatViewHandler(this)
        pViewHandler?.let { SvgaUtil(this).initAnimator() }
        // Must exist before subscribeRxBus, whose subscription is added here; if this were null,
        // the ?.add would skip it and the subscription would never be disposed.
        mCompositeDisposable = CompositeDisposable()
        pInitHandler = VMSpeechInitHandler(this)
        registerReceiver()
        subscribeNetworkChange()
        pInitHandler?.checkDuiCoreResource()
        subscribeRxBus()
        // A null config gives a null type, so no recorder is created.
        if (MimemexSpeechManager.getInstance().config?.type == MimemexSpeechConfig.Type.DEVICE_TELEVISION) {
            //电视端初始化录音模块
            pRecordHandler = RecorderHandler()
            pRecordHandler!!.initRecorder()
        }
    }

    private fun startForeground() {
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        VLogUtil.d(TAG, "onStartCommand.")
        startForeground()
        // Only when the flag is true is the whole setup run again, re-creating the handlers and
        // re-registering the receiver, callback and bus subscription.
        if (MimemexSpeechManager.getInstance().needInit) {
            MimemexSpeechManager.getInstance().needInit = false //初始化过了
            setup()
        }
        // Runs on every start command, not only the first.
        pInitHandler?.initDownloadManager()
        // The intent can be null when the system restarts a sticky service, so a missing intent
        // never triggers the update check.
        if (intent != null && intent.getBooleanExtra("CheckResourceUpdate", false)) {
            VioDuiUpdater.getVioDuiUpdater().checkResourceUpdate(SpeechDownLoadImpl(pHandler))
            VLogUtil.d(TAG, "VioDuiUpdater.getVioDuiUpdater().checkResourceUpdate(SpeechDownLoadImpl(pHandler))")
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY
    }

    /**
     * Returning null means clients cannot bind; the service is used only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        VLogUtil.d(TAG, "onBind.")
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        VLogUtil.e(TAG, "onUnbind.")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        VLogUtil.e(TAG, "onDestroy.")
        stopForeground(true)
        // unregisterReceiver throws if the receiver was never registered; catching and logging
        // lets the rest of the teardown still run.
        try {
            unregisterReceiver(mReceiver)
        } catch (e: Exception) {
            VLogUtil.e(TAG, e.message ?: "")
        }

        // The manager's flag chooses between asynchronous and synchronous release of the init
        // handler.
        if (MimemexSpeechManager.getInstance().mIsReleaseAsync) {
            pInitHandler?.releaseAsync()
        } else {
            pInitHandler?.release()
        }

        pViewHandler?.removeAllView()
        // Unregisters the same callback instance that subscribeNetworkChange registered.
        mConnectivityManager?.unregisterNetworkCallback(networkCallback)
        mConnectivityManager = null

        // A null token removes every pending callback and message, including those queued from bus
        // events.
        pHandler?.removeCallbacksAndMessages(null)
        pHandler = null

        // Disposing ends the RxBus subscription, so later bus events no longer reach this service.
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null

        pRecordHandler?.release()
    }

    /**
     * 接收语音助手的接触占用和通知语音助手启动
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        //通话
        filter.addAction("com.action.audiocall.callstatus.result")
        //语音禁用
        filter.addAction("com.mimemex.speech.voice.unable")
        //语音启用
        filter.addAction("com.mimemex.speech.voice.enable")
        //遥控器语音键按下/抬起
        filter.addAction("android.intent.action.CONTROLLER_VOICE_KEY_DOWN")
        filter.addAction("android.intent.action.CONTROLLER_VOICE_KEY_UP")
        //语音动画强制退出
        filter.addAction("com.mimemex.fridge.action.ACTION_EXIT_CHAT")
        mReceiver = SpeechReceiver(this)
        registerReceiver(mReceiver, filter)
    }

    //网络可用时补做资源检查、认证并上报IP
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            VLogUtil.d(TAG, "Network is available.")
            // Retries only when the download flag is explicitly false; a null init handler yields
            // null and skips it. For example, false download and no once-auth flag means the
            // resource check runs again.
            if (pInitHandler?.pDownloadSuccess == false && !SpeechPreference.getOnceAuthFlag(this@VMSpeechService)) {
                pInitHandler?.checkDuiCoreResource()
            }
            // Auth runs only if a wake-up word is set, the manager is not yet authed, and the
            // once-auth flag is unset.
            if (!TextUtils.isEmpty(MimemexSpeechManager.getInstance().wakeUpWord) && !MimemexSpeechManager.getInstance().isAuth && !SpeechPreference.getOnceAuthFlag(applicationContext)) {
                VioAI.doAuth() //语音识别认证
            }
            // IP reporting waits until initialization has succeeded.
            if (MimemexSpeechManager.getInstance().isInitSuccess) {
                SpeechUtil.uploadInternetIp()
                VioAI.setLocalIp(SpeechUtil.getLocalIp(applicationContext))
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            VLogUtil.e(TAG, "Network is unavailable.")
        }
    }

    /**
     * 监控wifi网络和4g网络
     */
    private fun subscribeNetworkChange() {
        mConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        mConnectivityManager?.requestNetwork(NetworkRequest.Builder().build(), networkCallback)
    }

    /**
     * 监听RxBus实现语音小助手与activity的交流
     */
    private fun subscribeRxBus() {
        // A null event gives a null msgId, and unmatched ids fall through every branch, so neither
        // changes anything.
        val disposable = SpeechRxBus.getInstance().subscribe(Consumer<SpeechBusEvent> { speechBusEvent ->
            when (speechBusEvent?.msgId) {
                1003 -> {
                    // Only a Boolean true stops the wave line; false, null or a non-Boolean object
                    // sets it to listen.
                    val flag = speechBusEvent.msgObject as? Boolean
                    if (flag == true) {
                        pViewHandler?.setWaveLineStatus(WaveLineView.Status.stop)
                    } else {
                        pViewHandler?.setWaveLineStatus(WaveLineView.Status.listen)
                    }
                }
                1004 -> {
                    pViewHandler?.setWaveLineStatus(WaveLineView.Status.speak)
                }
                1005 -> {
                    pViewHandler?.setWaveLineStatus(WaveLineView.Status.listen)
                }
                1006 -> {
                    pViewHandler?.setWaveLineStatus(WaveLineView.Status.search)
                }
                1001 -> {
                    val text = speechBusEvent.msgObject as? String
                    // The as? cast turns a non-String payload into a null obj; the message still
                    // goes to the handler with what 6.
                    pHandler?.let {
                        Message.obtain(it, 6, text).sendToTarget()
                    }
                }
                1009 -> {
                    val text = speechBusEvent.msgObject as? String
                    pHandler?.let {
                        Message.obtain(it, 13, text).sendToTarget()
                    }
                }
                1019 -> {
                    val text = speechBusEvent.msgObject as? String
                    pHandler?.let {
                        Message.obtain(it, 15, text).sendToTarget()
                    }
                }
                1002 -> {
                    val pageInfo = speechBusEvent.msgObject
                    // The payload is forwarded uncast.
                    pHandler?.let { Message.obtain(it, 11, pageInfo).sendToTarget() }
                }
                1007 -> {
                    // A payload that is not a View is ignored.
                    val view = speechBusEvent.msgObject as? View
                    //自定义View处理
                    if (view != null) {
                        pViewHandler?.showCustomLayout(view)
                    }
                }
                1008 -> {
                    pViewHandler?.hideChatLayout()
                }
                1013 -> {
                    //手动发送文本测试
                    pInitHandler?.pVMSpeechImpl?.pIsStopDialog = false
                    MimemexSpeechManager.getInstance().mIsStopDialog = false
                    val intent = Intent(this@VMSpeechService, VMChatActivity::class.java)
                    val bean = speechBusEvent.msgObject as? SendTextBean
                    intent.putExtra("manual", true)//手动交互
                    intent.putExtra("message", bean?.text)
                    intent.putExtra("testDid", bean?.testDid)
                    // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                1015 -> {
                    val actorSource = speechBusEvent.msgObject as? ActorSource
                    // A missing or wrongly typed payload passes null for both greeting and head
                    // URL.
                    pViewHandler?.updateActorSource(actorSource?.greeting, actorSource?.headUrl)
                }
                1017 -> {
                    pViewHandler?.setWaveLineStatus(WaveLineView.Status.speak)
                }
                1018 -> {
                    pViewHandler?.setWaveLineStatus(WaveLineView.Status.listen)
                }
            }
        })
        mCompositeDisposable?.add(disposable)
    }

    companion object {
        private val TAG = VMSpeechService::class.java.simpleName
    }

}
