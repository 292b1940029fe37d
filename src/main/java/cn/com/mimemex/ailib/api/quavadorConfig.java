/*
 * Holds configuration key names as public static final String constants, plus a TAG string, with
 * no methods or state. Each is a compile-time constant, so other classes get the string copied in
 * when they are compiled. A changed value therefore only reaches callers after they are
 * recompiled. What any consumer sees is the string value, not the field name, and several values
 * differ from their names as noted below.
 */
package cn.com.mimemex.ailib.api;

/**
 * 常量定义体
 */
public class quavadorConfig {
    /**
     * Holds the class name; it is not a key like the K_ constants.
     */
    public static final String TAG = "quavadorConfig";

    /**
     * The value drops the K_ prefix, the pattern most keys in this class follow.
     */
    public static final String K_ACCESS_TOKEN = "ACCESS_TOKEN";

    /**
     * Product identity keys; each value is its field name without K_.
     */
    public static final String K_API_KEY = "API_KEY";
    public static final String K_PRODUCT_KEY = "PRODUCT_KEY";
    public static final String K_PRODUCT_SECRET = "PRODUCT_SECRET";
    public static final String K_PRODUCT_ID = "PRODUCT_ID";
    public static final String K_ALIAS_KEY = "ALIAS_KEY";
    public static final String K_USER_ID = "USER_ID";

    public static final String K_DEVICE_NAME = "DEVICE_NAME";
    public static final String K_DEVICE_ID= "DEVICE_ID";




    public static final String K_TTS_MODE = "TTS_MODE";
    public static final String K_ENABLE_DYNAMIC_PORT = "ENABLE_DYNAMIC_PORT";
    /**
     * The value puts TIMEOUT first, the reverse of the field name's word order;
     * K_NATIVEAPI_TIMEOUT on the next line does the same.
     */
    public static final String K_DM_TIMEOUT = "TIMEOUT_DM";
    public static final String K_NATIVEAPI_TIMEOUT = "TIMEOUT_NATIVEAPI";
    //audio
    public static final String K_AUDIO_SOURCE = "AUDIO_SOURCE";
    public static final String K_AUDIO_SAMPLERATE = "AUDIO_SAMPLERATE";
    public static final String K_AUDIO_BUFFER_SIZE = "AUDIO_BUFFER_SIZE";
    public static final String K_AUDIO_CHANNEL = "AUDIO_CHANNEL";
    public static final String K_AUDIOTRACK_BUFFERSIZE= "AUDIOTRACK_BUFFERSIZE";

    public static final String K_RECORDER_MODE = "RECORDER_MODE";
    public static final String K_VAD_TIMEOUT = "VAD_TIMEOUT";
    public static final String K_DUPLEX_MODE = "DUPLEX_MODE";

    public static final String K_AUDIO_COMPRESS = "AUDIO_COMPRESS";
    public static final String K_AUDIO_FOCUS_MODE = "AUDIO_FOCUS_MODE";
    public static final String K_CACHE_PATH = "CACHE_PATH";
    public static final String K_CACHE_SIZE = "CACHE_SIZE";
    public static final String K_VAD_BIN = "VAD_BIN";
    public static final String K_WAKEUP_BIN = "WAKEUP_BIN";

    public static final String K_WAKEUP_PCM = "WAKEUP_PCM";
    public static final String K_AEC_MODE = "AEC_MODE";
    public static final String K_DISABLE_VAD_NODE = "DISABLE_VAD_NODE";
    public static final String K_DISABLE_DMS_NODE = "DISABLE_DMS_NODE";
    public static final String K_CLICK_MODE = "CLICK_MODE";
    /**
     * Separate from K_USER_ID, whose value is USER_ID.
     */
    public static final String K_QUAVADOR_USER_ID = "QUAVADOR_USER_ID";
    public static final String K_ENABLE_STREAM_URL= "ENABLE_STREAM_URL";

    public static final String K_TTS_OPTIMIZATION= "TTS_OPTIMIZATION";

    public static final String K_STREAM_TYPE = "STREAM_TYPE";
    public static final String K_ECHO_REF_NUM = "ECHO_REF_NUM";
    public static final String K_AUTH_TYPE = "AUTH_TYPE";
    public static final String K_PRODUCT_VERSION = "PRODUCT_VERSION";
    public static final String K_PRODUCT_LICENSE_ID = "PRODUCT_LICENSE_ID";
    public static final String K_USE_JNI_AUDIO_RECORD= "USE_JNI_AUDIO_RECORD";
    public static final String K_INIT_TIMEOUT= "INIT_TIMEOUT";

    public static final String K_USE_LOCAL_PCM_SERVER= "USE_LOCAL_PCM_SERVER";
    public static final String K_USE_UPDATE_DUICORE= "USE_UPDATE_DUICORE";
    public static final String K_ONESHOT_ENDTIME= "ONESHOT_ENDTIME";
    public static final String K_ONESHOT_MIDTIME= "ONESHOT_MIDTIME";


    /**
     * The DUICORE and CUSTOM groups below each have a ZIP key, a HOME key and a user-defined
     * backup ZIP key; CUSTOM also has CUSTOM_AUDIO and CUSTOM_SHA256.
     */
    public static final String K_DUICORE_ZIP= "DUICORE_ZIP";

    public static final String K_DUICORE_HOME= "DUICORE_HOME";

    public static final String K_DUICORE_BACKUP_ZIP_USER_DEFINED= "DUICORE_BACKUP_ZIP_USER_DEFINED";

    public static final String K_CUSTOM_AUDIO= "CUSTOM_AUDIO";

    public static final String K_CUSTOM_ZIP= "CUSTOM_ZIP";

    public static final String K_CUSTOM_HOME= "CUSTOM_HOME";

    public static final String K_CUSTOM_SHA256= "CUSTOM_SHA256";
    public static final String K_CUSTOM_BACKUP_ZIP_USER_DEFINED= "CUSTOM_BACKUP_ZIP_USER_DEFINED";

    public static final String K_ENABLE_CLOUD_ASRPP= "ENABLE_CLOUD_ASRPP";
    /**
     * The values are GENDER_BIN and AGE_BIN, without the ASRPP part of the field names.
     */
    public static final String K_ASRPP_GENDER_BIN= "GENDER_BIN";
    public static final String K_ASRPP_AGE_BIN= "AGE_BIN";

    public static final String K_ASR_ROUTER= "ASR_ROUTER";
    public static final String K_WAKEUP_ROUTER= "WAKEUP_ROUTER";

    /**
     * Debug keys for each module; each value is its field name without K_.
     */
    public static final String K_ASRPP_DEBUG= "ASRPP_DEBUG";
    public static final String K_TTS_DEBUG= "TTS_DEBUG";// tts debug
    public static final String K_VAD_DEBUG= "VAD_DEBUG";//vad debug
    public static final String K_WAKEUP_DEBUG= "WAKEUP_DEBUG";// 唤醒 debug
    public static final String K_ASR_DEBUG= "ASR_DEBUG";

    public static final String K_FULLDUPLEX_CLOSE_DISCARD_TIPS= "FULLDUPLEX_CLOSE_DISCARD_TIPS";
    public static final String K_ASR_TIPS= "ASR_TIPS";
    public static final String K_CLOSE_TIPS= "CLOSE_TIPS";
    public static final String K_CUSTOM_TIPS= "CUSTOM_TIPS";

    public static final String K_VAD_DISABLE_SIGNAL= "VAD_DISABLE_SIGNAL";

    public static final String K_NOWAKEUP_WHEN_ASR= "NOWAKEUP_WHEN_ASR";

    public static final String K_USE_EMOTION = "USE_EMOTION";

    public static final String K_USE_NEAR_WAKEUP = "USE_NEAR_WAKEUP";

    public static final String K_OFFLINE_PROFILE_NAME = "OFFLINE_PROFILE_NAME";

    public static final String K_ASR_NOT_DROP_WAKEUP = "ASR_NOT_DROP_WAKEUP";

    public static final String K_USE_VPRINT_IN_WAKEUP = "USE_VPRINT_IN_WAKEUP";
    public static final String K_VPRINT_BIN = "VPRINT_BIN";

    public static final String K_VPRINT_ENABLE = "VPRINT_ENABLE";
    public static final String K_NEED_REPLACE_PROFILE = "NEED_REPLACE_PROFILE";

    /**
     * Unlike most keys, the value keeps the K_ prefix, so the string in use is K_NR_ENABLE.
     */
    public static final String K_NR_ENABLE = "K_NR_ENABLE";
    public static final String K_NR_BIN = "NR_BIN";

    /**
     * These three values drop the ASR_ part of the field name, for example ENABLE_TONE rather than
     * ASR_ENABLE_TONE.
     */
    public static final String K_ASR_ENABLE_NUMBER_CONVERT = "ENABLE_NUMBER_CONVERT";
    public static final String K_ASR_ENABLE_TONE = "ENABLE_TONE";
    public static final String K_ASR_ENABLE_PUNCTUATION = "ENABLE_PUNCTUATION";

    public static final String K_NEAR_WAKEUP_MDS_BIN = "NEAR_WAKEUP_MDS_BIN";

    /**
     * The value keeps the K_ prefix, while K_USE_AGE on the next line does not.
     */
    public static final String K_USE_GENDER = "K_USE_GENDER";
    public static final String K_USE_AGE = "USE_AGE";

    public static final String K_CUSTOM_ASR_NETBIN= "CUSTOM_ASR_NETBIN"; //自定义识别的NetBin模型
    public static final String K_USE_UPDATE_NOTIFICATION = "USE_UPDATE_NOTIFICATION";
    public static final String K_HIGH_VOLUME_CHECK = "HIGH_VOLUME_CHECK";
    //speechDetect
    public static final String K_MIC_ARRAY_AEC_CFG = "MIC_ARRAY_AEC_CFG";
    public static final String K_MIC_ARRAY_WAKEUP_CFG = "MIC_ARRAY_WAKEUP_CFG";
    public static final String K_MIC_ARRAY_BEAMFORMING_CFG = "MIC_ARRAY_BEAMFORMING_CFG";
    public static final String K_MIC_TYPE = "MIC_TYPE";
    /**
     * The value is IS_REVERSE_AUDIO_CHANNEL; the space before the semicolon is outside the string
     * and changes nothing.
     */
    public static final String K_IS_REVERSE_AUDIO_CHANNEL = "IS_REVERSE_AUDIO_CHANNEL" ;
    public static final String K_USE_VAD_IN_FULLDUPLEX = "USE_VAD_IN_FULLDUPLEX" ;

}
