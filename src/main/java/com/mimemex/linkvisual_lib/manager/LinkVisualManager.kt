/*
 * A process-wide singleton that sets up the Aliyun IoTSmart SDK and routes login, device lookup
 * and event queries to a selectable ProcessManagerI. The expected order is: assign application,
 * optionally call setEnv, call init(), pick a backend with initProcess(), assign config, then call
 * login(). login reports a missing config or backend through the wrapper's onError. logout and
 * bindDevice always go to the internal AliManager, whatever backend is selected.
 */
package com.mimemex.linkvisual_lib.manager

import com.aliyun.iot.aep.sdk.IoTSmart
import com.aliyun.iot.aep.sdk.framework.AApplication
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig
import com.mimemex.linkvisual_lib.Constant
import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.enums.TerminalEnum
import com.mimemex.linkvisual_lib.manager.ali.AliManager
import com.mimemex.linkvisual_lib.manager.interfaces.LinkVisualManagerI
import com.mimemex.linkvisual_lib.manager.interfaces.ProcessManagerI
import com.mimemex.linkvisual_lib.utils.LinkVisualLog
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

class LinkVisualManager : LinkVisualManagerI {

    companion object {
        internal val TAG = LinkVisualManager::class.java.simpleName

        @Volatile
        private var instance: LinkVisualManagerI? = null
        @JvmStatic
        fun getInstance(): LinkVisualManagerI {
            if (instance == null) {
                synchronized(LinkVisualManager::class.java) {
                    if (instance == null) {
                        instance = LinkVisualManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Must be assigned before login(); while it is null, login fails through onError.
     */
    override var config: LinkVisualConfig? = null

    override val playManager: PlayManager = PlayManager()
        get() {
            return field
        }
    override var iotId: String? = null
    override var application: AApplication? = null
    /**
     * Assigned by initProcess(); while it is null, login fails and getDeviceInfo and getEventList
     * do nothing.
     */
    override var processManager: ProcessManagerI? = null
    /**
     * Becomes true only after IoTSmart.init has been called. It blocks a second init and lets
     * logout proceed.
     */
    override var isInit: Boolean = false

    private var isHttpDebug: Boolean = false
    private var isOpenLog: Boolean = false

    private val aliManager = AliManager()

    override fun getUserInfo() {
    }

    override fun refreshDevice() {
    }

    override fun refreshToken() {
    }

    /**
     * Only ALI selects a backend, and other values leave processManager as it was. The type check
     * keeps any AliManager already in place.
     */
    override fun initProcess(terminalEnum: TerminalEnum) {
        when (terminalEnum) {
            TerminalEnum.ALI -> {
                if (processManager !is AliManager) {
                    processManager = aliManager
                }
            }
            else -> {
            }
        }
    }

    override fun setEnv(isLogPrintOpen: Boolean, isHttpLogOpen: Boolean) {
        this.isOpenLog = isLogPrintOpen
        this.isHttpDebug = isHttpLogOpen
        // Written here and again in init(), so the HTTP debug flag holds whether setEnv is called
        // before or after init.
        Constant.isDebug = isHttpDebug
    }

    override fun init() {
        if (isInit) {
            LinkVisualLog.d(TAG, "LinkVisual has been initialized")
            return
        }
        // Returns without setting isInit, so init() can be called again once application is
        // assigned.
        if (application == null) {
            LinkVisualLog.e(TAG, "aApplication is null")
            return
        }

        Constant.isDebug = isHttpDebug

        LinkVisualLog.d(TAG, "init")
        // The SDK debug switch follows the log flag from setEnv.
        val initConfig = IoTSmart.InitConfig()
            .setRegionType(0)
            .setDebug(isOpenLog)

        IoTSmart.setProductScope("product_scope_all")

        // Both environments are set before IoTSmart.init so the SDK starts with them.
        GlobalConfig.getInstance().apiEnv = "release"
        GlobalConfig.getInstance().boneEnv = "release"

        // The country is fixed to mainland China, and the completion callback is left empty.
        var country = IoTSmart.Country()
        country.areaName = "China"
        country.code = "86"
        country.domainAbbreviation = "CN"
        country.isoCode = "CEN"
        country.pinyin = "ZhongGuoDaLu"

        IoTSmart.setCountry(country) {
        }

        IoTSmart.init(application, initConfig)
        isInit = true
    }

    override fun destroy() {
        // Clears only the static reference. The next getInstance() builds a new manager with fresh
        // state, and this object's fields stay as they are.
        instance = null
    }

    override fun login(wrapper: LinkVisualWrapper<String>) {
        if (config != null) {
            if (processManager != null) {
                processManager!!.login(config!!, wrapper)
            } else {
                wrapper.onError(Throwable("PM\u672a\u521d\u59cb\u5316"))
            }
        } else {
            wrapper.onError(Throwable("LV\u672a\u521d\u59cb\u5316"))
        }
    }

    override fun logout() {
        if (!isInit) {
            LinkVisualLog.d(TAG, "LinkVisual not initialized")
            return
        }
        // Goes to aliManager directly, regardless of which processManager is selected.
        aliManager.loginOut()
    }

    override fun getDeviceInfo(did: Long, wrapper: LinkVisualWrapper<String>?) {
        // With no processManager nothing is called, and the wrapper never receives onNext or
        // onError.
        processManager?.getDeviceInfo(did, object : LinkVisualWrapper<DeviceInfoBean>() {
            override fun onNext(t: DeviceInfoBean) {
                // partnerId is stored as the manager's iotId before it is forwarded, so the last
                // looked-up device stays available.
                iotId = t.partnerId
                wrapper?.onNext(iotId)
            }

            override fun onError(e: Throwable?) {
                wrapper?.onError(e)
            }
        })
    }

    override fun bindDevice(
        productKey: String,
        deviceName: String,
        token: String,
        action: ((success: Boolean) -> Unit)?
    ) {
        // Binding always goes through aliManager. Errors are turned into false, so action receives
        // only a single boolean.
        aliManager.bindDevice(
            productKey,
            deviceName,
            token,
            object : LinkVisualWrapper<Boolean>() {
                override fun onNext(success: Boolean) {
                    LinkVisualLog.w(TAG, "bindDevice result, $success")
                    action?.invoke(success)
                }

                override fun onError(e: Throwable?) {
                    LinkVisualLog.w(TAG, "bindDevice error, ${e?.message}")
                    action?.invoke(false)
                }
            })
    }

    /**
     * Does nothing, and never calls the wrapper, when no backend is selected.
     */
    fun  getEventList(iotId: String, startTime: String, endTime: String, wrapper: LinkVisualWrapper<String>){
        processManager?.getEventList(iotId, startTime, endTime, wrapper)
    }
}
