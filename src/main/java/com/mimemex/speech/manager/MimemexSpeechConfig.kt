/*
 * Holds device, account, credential and flag settings, plus a Builder that collects them. Callers
 * get a Builder from newBuilder(), chain its setters (each returns the same Builder) and call
 * build(). The private constructor then copies every Builder field into the matching public field
 * in its init block. No value is checked, so a field left unset stays null or keeps its Boolean
 * default. The built object's fields stay writable, so it can still be changed after build.
 */
package com.mimemex.speech.manager

class MimemexSpeechConfig private constructor(builder: Builder) {
    /**
     * Each constant carries a label that value() returns. Labels repeat: both fridge constants
     * share one, and all three mirror constants share another. DEVICE_SPEAKER, DEVICE_HOME_PAD and
     * DEVICE_PHONE all have an empty label. So value() alone cannot tell these constants apart;
     * compare the constants themselves, or their name, when the exact device matters.
     */
    enum class Type(private var value: String) {
        DEVICE_FRIDGE_21_FACE_4_MIC("云米冰箱"),  //4麦冰箱
        DEVICE_FRIDGE_15_FACE_2_MIC("云米冰箱"),  //2麦冰箱
        DEVICE_SPEAKER(""),
        DEVICE_RANGE_HOOD("云米油烟机"),
        DEVICE_MAGIC_MIRROR("云米魔镜"),
        DEVICE_MAGIC_MIRROR_1_MIC("云米魔镜"),
        DEVICE_MAGIC_MIRROR_2_MIC("云米魔镜"),
        DEVICE_TELEVISION("云米电视"),
        DEVICE_HOME_PAD(""),  // 家控屏
        DEVICE_PHONE("");

        fun value(): String {
            return value
        }
    }

    /**
     * These public mutable copies of the Builder fields are filled once in init. They default to
     * null, except the Boolean flags, which keep their declared defaults; of those, only
     * isPrintLog starts true.
     */
    var type: Type? = null            //设备类型
    var mac: String? = null           //设备mac地址
    var did: String? = null           //米家小米did
    var mdid: String? = null          //米家云米did
    var model: String? = null         //米家model
    var miId: String? = null          //小米账号ID
    var mimemexId: String? = null       //云米账号ID
    var mimemexToken: String? = null    //云米token
    var miToken: String? = null       //小米token
    var miClientId: String? = null    //小米clientId
    var userName: String? = null      //账号
    var branch: String? = null        //分支
    var isPrintLog: Boolean = true     //是否打印日志
    var isDebug: Boolean = false       //是否debug版本
    var isDeviceDebug: Boolean = false // 设备端专用debug版本
    var isLocalDuicore: Boolean = false // 设备端使用本地duicore 的版本
    var isIsLocalCustom: Boolean = false
    /**
     * This stays null unless setMicType was called on the Builder. That setter only takes a
     * non-null Int, so null here means the mic type was never set.
     */
    var micType: Int? = null          //麦克风类型
    var apiKey: String? = null
    var productID: String? = null
    var productKey: String? = null
    var productSecret: String? = null
    var isCloseTip: Boolean = false    //是否关闭提示

    /**
     * The Builder collects values before construction. Its properties can be read from outside but
     * are written only through the chained setters below, and they are what the config's init
     * block reads.
     */
    class Builder {
        var type: Type? = null
            private set
        var mac: String? = null
            private set
        var did: String? = null
            private set
        var mdid: String? = null
            private set
        var model: String? = null
            private set
        var mimemexToken: String? = null
            private set
        var miClientId: String? = null
            private set
        var mimemexId: String? = null
            private set
        var miId: String? = null
            private set
        var branch: String? = null
            private set
        var isPrintLog: Boolean = true
            private set
        var isDebug: Boolean = false
            private set
        var isDeviceDebug: Boolean = false // 设备端专用debug版本
            private set
        var isLocalDuicore: Boolean = false // 使用本地duicore
            private set
        var isIsLocalCustom: Boolean = false
            private set
        var micType: Int? = null
            private set
        var apiKey: String? = null
            private set
        var productID: String? = null
            private set
        var productKey: String? = null
            private set
        var productSecret: String? = null
            private set
        var isCloseTip: Boolean = false // 是否关闭提示
            private set
        var miToken: String? = null
            private set
        var userName: String? = null // 账号
            private set

        fun setType(mType: Type?): Builder {
            this.type = mType
            return this
        }

        fun setMac(mac: String?): Builder {
            this.mac = mac
            return this
        }

        fun setDid(did: String?): Builder {
            this.did = did
            return this
        }

        fun setmDid(mdid: String?): Builder {
            this.mdid = mdid
            return this
        }

        fun setModel(model: String?): Builder {
            this.model = model
            return this
        }

        fun setMimemexToken(mimemexToken: String?): Builder {
            this.mimemexToken = mimemexToken
            return this
        }

        fun setMiClientId(miClientId: String?): Builder {
            this.miClientId = miClientId
            return this
        }

        fun setMimemexId(mimemexId: String?): Builder {
            this.mimemexId = mimemexId
            return this
        }

        fun setMiId(miId: String?): Builder {
            this.miId = miId
            return this
        }

        fun setBranch(branch: String?): Builder {
            this.branch = branch
            return this
        }

        fun setLog(isPrintLog: Boolean): Builder {
            this.isPrintLog = isPrintLog
            return this
        }

        fun setDebug(isDebug: Boolean): Builder {
            this.isDebug = isDebug
            return this
        }

        fun setDeviceDebug(isDeviceDebug: Boolean): Builder {
            this.isDeviceDebug = isDeviceDebug
            return this
        }

        fun setLocalDuicore(isLocalDuicore: Boolean): Builder {
            this.isLocalDuicore = isLocalDuicore
            return this
        }

        fun setIsLocalCustom(mIsLocalCustom: Boolean): Builder {
            this.isIsLocalCustom = mIsLocalCustom
            return this
        }

        fun setMicType(micType: Int): Builder {
            this.micType = micType
            return this
        }

        /**
         * Unlike most setters, this one and the three product setters below take non-null Strings.
         * A Kotlin caller therefore cannot set these values back to null once they have been set.
         */
        fun setApiKey(result: String): Builder {
            this.apiKey = result
            return this
        }

        fun setProductID(result: String): Builder {
            this.productID = result
            return this
        }

        fun setProductKey(result: String): Builder {
            this.productKey = result
            return this
        }

        fun setProductSecret(result: String): Builder {
            this.productSecret = result
            return this
        }

        fun setCloseTip(isCloseTip: Boolean): Builder {
            this.isCloseTip = isCloseTip
            return this
        }


        fun setMiToken(miToken: String?): Builder {
            this.miToken = miToken
            return this
        }

        fun setUserName(userName: String?): Builder {
            this.userName = userName
            return this
        }


        /**
         * Each call makes a new config from the Builder's current values, so one Builder can
         * produce several configs. Setter calls made afterwards do not change configs already
         * built, because init copies the values rather than keeping the Builder.
         */
        fun build(): MimemexSpeechConfig {
            return MimemexSpeechConfig(this)
        }
    }

    /**
     * This runs in the private constructor, which only build() reaches. Every Builder field must
     * be copied here by hand. A field added to both classes but left out of this block stays at
     * its default in the built config.
     */
    init {
        type = builder.type
        mac = builder.mac
        did = builder.did
        mdid = builder.mdid
        model = builder.model
        mimemexToken = builder.mimemexToken
        miClientId = builder.miClientId
        mimemexId = builder.mimemexId
        miId = builder.miId
        branch = builder.branch
        isPrintLog = builder.isPrintLog
        isDebug = builder.isDebug
        isDeviceDebug = builder.isDeviceDebug
        isLocalDuicore = builder.isLocalDuicore
        isIsLocalCustom = builder.isIsLocalCustom
        micType = builder.micType
        apiKey = builder.apiKey

        productID = builder.productID
        productKey = builder.productKey
        productSecret = builder.productSecret
        isCloseTip = builder.isCloseTip

        miToken = builder.miToken
        userName = builder.userName
    }

    companion object {
        /**
         * Lets Java callers use MimemexSpeechConfig.newBuilder() without going through Companion.
         */
        @JvmStatic
        fun newBuilder(): Builder {
            // Each call returns a fresh Builder holding only defaults, so configs started from
            // separate calls share no state.
            return Builder()
        }
    }
}
