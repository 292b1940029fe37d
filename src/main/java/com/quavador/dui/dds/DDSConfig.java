/*
 * Holds the SDK's settings as string key/value pairs in one HashMap. The constructor seeds
 * defaults, and the chained addConfig overloads turn numbers into strings and overwrite earlier
 * values. checkConfigs is meant to run after all values are added. It first runs the inner
 * ConfigChecker, which only logs warnings, then logs a dump with secrets masked. Next it throws
 * IllegalArgumentException on the first missing required or dependent key, and finally URL-encodes
 * USER_ID in place. The typed getters parse on every read and fall back to a caller default when a
 * value is missing or unparsable.
 */
package com.quavador.dui.dds;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util2.JsonHelper;
import com.mimemex.vlog.Vlog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DDSConfig {
    /**
     * Each constant below is only a key into map. The string literal, not the field name, is what
     * gets stored, logged and checked, so changing a literal changes the key that every reader
     * looks up.
     */
    public static final String authSdkName = "AUTH_SDK_NAME";
    public static final String authSignature = "AUTH_SIGNATURE";
    public static final String deviceInfo = "DEVICE_INFO";
    public static final String sCode = "S_CODE";
    public static final String minimumStorage = "MINIMUM_STORAGE";
    public static final String dnsServer = "DNS_SERVER";
    public static final String enableCloudVad = "ENABLE_CLOUD_VAD";
    public static final String ttsPlayBeforeTime = "TTS_PLAY_BEFORE_TIME";
    public static final String ttsPlayAfterTime = "TTS_PLAY_AFTER_TIME";
    public static final String logidWakeup = "LOGID_WAKEUP";
    public static final String useLdmGram = "USE_LDM_GRAM";
    public static final String K_ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String K_AEC_MODE = "AEC_MODE";
    public static final String K_ALIAS_KEY = "ALIAS_KEY";
    public static final String K_API_KEY = "API_KEY";
    public static final String K_ASRPP_AGE_BIN = "AGE_BIN";
    /**
     * Deprecated keys stay declared so existing callers still compile; of these, only
     * MIC_ARRAY_WAKEUP_CFG and WAKEUP_PCM are inspected by ConfigChecker.
     */
    @Deprecated
    public static final String K_ASRPP_DEBUG = "ASRPP_DEBUG";//asrpp日志
    public static final String K_ASRPP_GENDER_BIN = "GENDER_BIN";
    public static final String K_ASR_BEFORE_TIPS = "ASR_BEFORE_TIPS";
    public static final String K_ASR_CUSTOM_CONF = "ASR_CUSTOM_CONF";
    public static final String K_ASR_CUSTOM_WAKEUP_SCORE = "CUSTOM_WAKEUP_SCORE";
    @Deprecated
    public static final String K_ASR_DEBUG = "ASR_DEBUG";//asr日志
    public static final String K_ASR_DROP_WORDS = "ASR_DROP_WORDS";
    public static final String K_ASR_ENABLE_NUMBER_CONVERT = "ENABLE_NUMBER_CONVERT";
    public static final String K_ASR_ENABLE_PUNCTUATION = "ENABLE_PUNCTUATION";
    public static final String K_ASR_ENABLE_TONE = "ENABLE_TONE";
    public static final String K_ASR_IGNORE_EMPTY_RESULT = "ASR_IGNORE_EMPTY_RESULT";
    public static final String K_ASR_NOT_DROP_WAKEUP = "ASR_NOT_DROP_WAKEUP";
    public static final String K_ASR_ROUTER = "ASR_ROUTER";
    public static final String K_ASR_SIMULATE_ONESHOT = "ASR_SIMULATE_ONESHOT";
    public static final String K_ASR_TIPS = "ASR_TIPS";
    public static final String K_AUDIOTRACK_BUFFERSIZE = "AUDIOTRACK_BUFFERSIZE";
    public static final String K_AUDIO_BUFFER_SIZE = "AUDIO_BUFFER_SIZE";
    public static final String K_AUDIO_BUFFER_SIZE_IN_BYTE = "AUDIO_BUFFER_SIZE_IN_BYTE";
    public static final String K_AUDIO_CHANNEL_CONF = "AUDIO_CHANNEL_CONF";
    public static final String K_AUDIO_CHANNEL_COUNT = "AUDIO_CHANNEL_COUNT";
    public static final String K_AUDIO_CHANNEL_INDEX_MASK = "AUDIO_CHANNEL_INDEX_MASK";
    public static final String K_AUDIO_FOCUS_MODE = "AUDIO_FOCUS_MODE";
    public static final String K_AUDIO_FORMAT = "AUDIO_FORMAT";
    public static final String K_AUDIO_RECORD_USE_HIGH_API = "AUDIO_RECORD_USE_HIGH_API";
    public static final String K_AUDIO_SAMPLERATE = "AUDIO_SAMPLERATE";
    public static final String K_AUDIO_SOURCE = "AUDIO_SOURCE";
    public static final String K_AUDIO_USAGE = "AUDIO_USAGE";
    public static final String K_BUILTIN_SEMANTIC_SKILLID = "BUILTIN_SEMANTIC_SKILLID";
    public static final String K_CACHE_PATH = "CACHE_PATH";
    public static final String K_CACHE_SIZE = "CACHE_SIZE";
    public static final String K_CLICK_MODE = "CLICK_MODE";
    public static final String K_CLOUD_VAD_PAUSE_TIME = "CLOUD_VAD_PAUSE_TIME";
    public static final String K_CONTENT_TYPE = "CONTENT_TYPE";
    public static final String K_CUSTOM_ASR_NETBIN = "CUSTOM_ASR_NETBIN";
    public static final String K_CUSTOM_AUDIO = "CUSTOM_AUDIO";
    public static final String K_CUSTOM_BACKUP_ZIP_USER_DEFINED = "CUSTOM_BACKUP_ZIP_USER_DEFINED";
    public static final String K_CUSTOM_HOME = "CUSTOM_HOME";
    public static final String K_CUSTOM_NATIVEPATH = "CUSTOM_NATIVEPATH";
    public static final String K_CUSTOM_SHA256 = "CUSTOM_SHA256";
    public static final String K_CUSTOM_TIPS = "CUSTOM_TIPS";
    public static final String K_CUSTOM_ZIP = "CUSTOM_ZIP";
    public static final String K_DEVICE_ID = "DEVICE_ID";
    public static final String K_DEVICE_NAME = "DEVICE_NAME";
    public static final String K_DISABLE_WAKEUP_IN_DIALOG = "DISABLE_WAKEUP_IN_DIALOG";
    public static final String K_DM_TIMEOUT = "TIMEOUT_DM";

    public static final String optOneshotDropWord = "OPT_ONESHOT_DROP_WORD";
    public static final String TAG = "DDSConfig";
    public static final String K_DUICORE_BACKUP_ZIP_USER_DEFINED = "DUICORE_BACKUP_ZIP_USER_DEFINED";
    public static final String K_DUICORE_HOME = "DUICORE_HOME";
    public static final String K_DUICORE_ZIP = "DUICORE_ZIP";
    public static final String K_DUPLEX_MODE = "DUPLEX_MODE";
    public static final String K_ENABLE_AUDIO_DETECTION = "ENABLE_AUDIO_DETECTION";
    public static final String K_ENABLE_CLOUD_ASRPP = "ENABLE_CLOUD_ASRPP";
    public static final String K_ENABLE_DYNAMIC_UIAGENT_PORT = "ENABLE_DYNAMIC_UIAGENT_PORT";
    public static final String K_ENABLE_LOCAL_DDS = "ENABLE_LOCAL_DDS";
    /**
     * Unlike its neighbours, this key's stored string keeps the K_ prefix, so callers must use the
     * constant rather than retyping the name.
     */
    public static final String K_ENABLE_POSITIONING_MODE_UNDER_DELAY_LISTNING = "K_ENABLE_POSITIONING_MODE_UNDER_DELAY_LISTNING";
    public static final String K_ENABLE_STREAM_URL = "ENABLE_STREAM_URL";
    public static final String K_FULLDUPLEX_CLOSE_DISCARD_TIPS = "FULLDUPLEX_CLOSE_DISCARD_TIPS";
    public static final String K_H5_NODE_ENABLE = "H5_NODE_ENABLE";
    public static final String K_HIGH_VOLUME_CHECK = "HIGH_VOLUME_CHECK";
    public static final String K_INCREMENT_WAKEUP_BIN = "INCREMENT_WAKEUP_BIN";
    public static final String K_INIT_TIMEOUT = "INIT_TIMEOUT";
    public static final String K_INIT_WAIT_OAUTH_REFRESH_TOKEN = "INIT_WAIT_OAUTH_REFRESH_TOKEN";
    public static final String K_IS_REVERSE_AUDIO_CHANNEL = "IS_REVERSE_AUDIO_CHANNEL";
    public static final String K_MESSAGE_QUEUE_MAX_SIZE = "MESSAGE_QUEUE_MAX_SIZE";
    public static final String K_MIC_ARRAY_AEC_CFG = "MIC_ARRAY_AEC_CFG";
    public static final String K_MIC_ARRAY_BEAMFORMING_CFG = "MIC_ARRAY_BEAMFORMING_CFG";
    public static final String K_MIC_ARRAY_SSPE_BIN = "MIC_ARRAY_SSPE_BIN";
    public static final String K_MIC_ECHO_CHANNEL_NUM = "MIC_ECHO_CHANNEL_NUM";
    public static final String K_MIC_TYPE = "MIC_TYPE";
    public static final String K_NATIVEAPI_TIMEOUT = "TIMEOUT_NATIVEAPI";
    public static final String K_NEAR_WAKEUP_AUDIO_ADOPT_AEC = "NEAR_WAKEUP_AUDIO_ADOPT_AEC";
    public static final String K_NEAR_WAKEUP_DEBOUNCE_WND = "NEAR_WAKEUP_DEBOUNCE_WND";
    public static final String K_NEAR_WAKEUP_MDS_BIN = "NEAR_WAKEUP_MDS_BIN";
    public static final String K_NEAR_WAKEUP_WKP_WND = "NEAR_WAKEUP_WKP_WND";
    public static final String K_NEED_REPLACE_PROFILE = "NEED_REPLACE_PROFILE";
    public static final String K_NETWORKMANAGER_DELAY = "NETWORKMANAGER_DELAY";
    public static final String K_NOWAKEUP_WHEN_ASR = "NOWAKEUP_WHEN_ASR";
    @Deprecated
    public static final String K_NR_BIN = "NR_BIN";
    @Deprecated
    public static final String K_MIC_ARRAY_WAKEUP_CFG = "MIC_ARRAY_WAKEUP_CFG";
    @Deprecated
    public static final String K_WAKEUP_PCM = "WAKEUP_PCM";
    @Deprecated
    public static final String K_NR_ENABLE = "NR_ENABLE";
    public static final String K_OFFLINE_PROFILE_NAME = "OFFLINE_PROFILE_NAME";
    public static final String K_ONESHOT_ENDTIME = "ONESHOT_ENDTIME";
    public static final String K_ONESHOT_MIDTIME = "ONESHOT_MIDTIME";
    public static final String K_OPT_GRAM_BUILD = "OPT_GRAM_BUILD";

    public static final String K_PERMANENT_SKILL = "PERMANENT_SKILL";
    public static final String K_PICKUP_MIC_TYPE = "PICKUP_MIC_TYPE";
    public static final String K_PLAYER_AUDIO_TRACK_WRITE_ONCE_SIZE = "PLAYER_AUDIO_TRACK_WRITE_ONCE_SIZE";
    public static final String K_PRODUCT_ID = "PRODUCT_ID";
    public static final String K_PRODUCT_KEY = "PRODUCT_KEY";
    public static final String K_PRODUCT_LICENSE_ID = "PRODUCT_LICENSE_ID";
    public static final String K_PRODUCT_SECRET = "PRODUCT_SECRET";
    public static final String K_PRODUCT_VERSION = "PRODUCT_VERSION";
    public static final String K_RECORDER_MODE = "RECORDER_MODE";
    public static final String K_SOCKET_NODE_ENABLE = "SOCKET_NODE_ENABLE";
    public static final String K_STREAM_TYPE = "STREAM_TYPE";
    public static final String K_SUPPORT_INCREMENT_WAKEUP = "SUPPORT_INCREMENT_WAKEUP";
    public static final String K_TTS_CACHE = "TTS_CACHE";
    @Deprecated
    public static final String K_TTS_DEBUG = "TTS_DEBUG";//tts日志
    public static final String K_TTS_MODE = "TTS_MODE";
    public static final String K_TTS_OPTIMIZATION = "TTS_OPTIMIZATION";
    public static final String K_USER_ID = "USER_ID";
    public static final String K_USE_AGE = "USE_AGE";
    public static final String K_USE_EMOTION = "USE_EMOTION";
    public static final String K_USE_EXO_PLAY_SPEAKURL = "USE_EXO_PLAY_SPEAKURL";
    public static final String K_USE_GENDER = "USE_GENDER";
    public static final String K_USE_GRAM_BUILD_OPT = "USE_GRAM_BUILD_OPT";
    public static final String K_USE_LOCAL_PCM_SERVER = "USE_LOCAL_PCM_SERVER";
    public static final String K_USE_NEAR_WAKEUP = "USE_NEAR_WAKEUP";
    public static final String K_USE_PUSH = "USE_PUSH";
    public static final String K_USE_SSPE = "USE_SSPE";
    public static final String K_USE_UPDATE = "USE_UPDATE";
    public static final String K_USE_UPDATE_DUICORE = "USE_UPDATE_DUICORE";
    public static final String K_USE_UPDATE_NOTIFICATION = "USE_UPDATE_NOTIFICATION";
    public static final String K_USE_UPLOAD = "USE_UPLOAD";
    public static final String K_USE_VAD_IN_FULLDUPLEX = "USE_VAD_IN_FULLDUPLEX";
    public static final String K_USE_VPRINT_IN_WAKEUP = "USE_VPRINT_IN_WAKEUP";
    public static final String K_VAD_BIN = "VAD_BIN";
    @Deprecated
    public static final String K_VAD_DEBUG = "VAD_DEBUG";//vad日志
    public static final String K_VAD_DISABLE_SIGNAL = "VAD_DISABLE_SIGNAL";
    public static final String K_VAD_NODE_ENABLE = "VAD_NODE_ENABLE";
    public static final String K_VAD_TIMEOUT = "VAD_TIMEOUT";
    public static final String K_VOIP_AEC_BIN = "VOIP_AEC_BIN";
    public static final String K_VOIP_AGC_BIN = "VOIP_AGC_BIN";
    public static final String K_VOIP_TYPE = "VOIP_TYPE";
    public static final String K_VPRINT_BIN = "VPRINT_BIN";
    public static final String K_VPRINT_ENABLE = "VPRINT_ENABLE";
    public static final String K_WAKEUP_BIN = "WAKEUP_BIN";
    @Deprecated
    public static final String K_WAKEUP_DEBUG = "WAKEUP_DEBUG";//wakeup日志
    public static final String K_WAKEUP_DISABLE_CUSTOM_GREETING = "WAKEUP_DISABLE_CUSTOM_GREETING";
    public static final String K_WAKEUP_HOT_WORD_SCENE = "WAKEUP_HOT_WORD_SCENE";
    public static final String K_WAKEUP_NODE_ENABLE = "WAKEUP_NODE_ENABLE";
    public static final String K_WAKEUP_ROLL_BACK = "WAKEUP_ROLL_BACK";
    public static final String K_WAKEUP_ROUTER = "WAKEUP_ROUTER";
    public static final String quavadorUserId = "QUAVADOR_USER_ID";
    public static final String profilePath = "PROFILE_PATH";
    @Deprecated
    public static final String enableDynamicPort = "ENABLE_DYNAMIC_PORT";
    public static final String profile = "PROFILE";
    public static final String authType = "AUTH_TYPE";
    public static final String useLocalDeviceName = "USE_LOCAL_DEVICE_NAME";
    public static final String audioCompress = "AUDIO_COMPRESS";
    public static final String opusComplexity = "OPUS_COMPLEXITY";
    public static final String enableConfidence = "ENABLE_CONFIDENCE";
    public static final String dCheck = "D_CHECK";
    public static final String major = "MAJOR";
    public static final String forceUpdateDuicore = "FORCE_UPDATE_DUICORE";
    public static final String asrppCachePcmLength = "ASRPP_CACHE_PCM_LENGTH";
    public static final String enableReloadLasaSo = "ENABLE_RELOAD_LASA_SO";
    public static final String lbridgeAddr = "LBRIDGE_ADDR";
    public static final String useWeakNetwork = "USE_WEAK_NETWORK";
    public static final String closeTips = "CLOSE_TIPS";
    public static final String tipsPath = "TIPS_PATH";
    public static final String ttsHeadNullWav = "TTS_HEAD_NULL_WAV";
    public static final String updateDuicoreConfig = "UPDATE_DUICORE_CONFIG";
    public static final String updateCustomConfig = "UPDATE_CUSTOM_CONFIG";
    public static final String dataHome = "DATA_HOME";
    public static final String ddsProtocolVersionCode = "DDS_PROTOCOL_VERSION_CODE";
    public static final String ddsSdkVersion = "DDS_SDK_VERSION";
    public static final String authPlatform = "AUTH_PLATFORM";
    public static final String authPackageName = "AUTH_PACKAGE_NAME";
    // Values of these keys are masked whenever the configs are written out
    private static final String[] SECRET_KEYS = new String[]{K_API_KEY, K_PRODUCT_SECRET, K_ACCESS_TOKEN};
    /**
     * Public and mutable, so callers can put entries directly and bypass addConfig; every value is
     * a String, because numeric input is converted on insert.
     */
    public Map<String, String> map;
    /**
     * A non-static inner instance that reads this object's map; checkConfigs invokes it through
     * run().
     */
    public ConfigChecker validator;

    /**
     * Defaults are set first, so any later addConfig with the same key replaces them, because
     * HashMap.put overwrites. The defaults cover ddsProtocolVersionCode and authType but not
     * DATA_HOME, PRODUCT_ID, ALIAS_KEY, API_KEY or DUICORE_ZIP, so a freshly built instance fails
     * checkConfigs until those are added.
     */
    public DDSConfig() {
        this.map = new HashMap();
        this.validator = new ConfigChecker();
        this.addConfig(ddsProtocolVersionCode, "1");
        this.addConfig(ddsSdkVersion, "2.3.1.1");
        this.addConfig(dnsServer, "127.0.0.1:5353");
        this.addConfig(authType, "profile");
        this.addConfig(useLdmGram, "true");
        this.addConfig(K_ENABLE_STREAM_URL, "true");
        this.addConfig(K_SUPPORT_INCREMENT_WAKEUP, "false");
        this.addConfig(optOneshotDropWord, "true");
        this.addConfig(K_SOCKET_NODE_ENABLE, "true");
        this.addConfig(K_WAKEUP_NODE_ENABLE, "true");
        this.addConfig(K_VAD_NODE_ENABLE, "true");
        this.addConfig(K_USE_PUSH, "true");
        this.addConfig(K_USE_UPDATE, "true");
        this.addConfig(K_USE_UPLOAD, "true");
        this.addConfig(K_USER_ID, "USER2021ID");
        this.addConfig(K_USE_UPDATE_DUICORE, "false");
        this.addConfig(K_H5_NODE_ENABLE, "false");
        this.addConfig(K_USE_VAD_IN_FULLDUPLEX, "true");
        this.addConfig(K_USE_SSPE, "true");
        this.addConfig(K_TTS_CACHE, "true");
        // Uses the int overload, so the stored value is the string "500".
        this.addConfig(K_MESSAGE_QUEUE_MAX_SIZE, 500);
    }

    /**
     * Stores String.valueOf of the number, for example 500 becomes "500", and returns this so
     * calls can be chained.
     */
    public DDSConfig addConfig(String configKey, int configValue) {
        this.map.put(configKey, String.valueOf(configValue));
        return this;
    }

    public DDSConfig addConfig(String configKey, long configValue) {
        this.map.put(configKey, String.valueOf(configValue));
        return this;
    }

    /**
     * A float is stored in its decimal form, for example 1.5f becomes "1.5". getIntConfig cannot
     * parse that string and returns its fallback instead.
     */
    public DDSConfig addConfig(String configKey, float configValue) {
        this.map.put(configKey, String.valueOf(configValue));
        return this;
    }

    /**
     * The value is stored unchanged, including null. A null value still makes containsKey true, so
     * it passes the required-key checks, while the getters treat it as missing.
     */
    public DDSConfig addConfig(String configKey, String configValue) {
        this.map.put(configKey, configValue);
        return this;
    }

    /**
     * The order is: log warnings, log the masked dump, check required keys, check the DUICORE
     * rule, check the three dependent pairs, then encode USER_ID. A throw at any check leaves the
     * map as it was at that point; only the DUICORE branch, which runs before its own check, may
     * already have changed USE_UPDATE_DUICORE.
     */
    public void checkConfigs() throws IllegalArgumentException {
        BusLogger.info(TAG, "checkConfigs");
        // Problems found here are only logged, never thrown, so deprecated settings do not stop
        // validation.
        this.validator.run();
        // Serialises a masked copy, so API_KEY, PRODUCT_SECRET and ACCESS_TOKEN appear as *** in
        // the log while map keeps the real values.
        String testConfig = JsonHelper.getInstance().toJson(this.maskSecrets());
        BusLogger.info(TAG, "ddsConfigJson->\n" + testConfig);
        // These checks test presence only. An empty string satisfies them, for example an API_KEY
        // of "" passes.
        String[] mustNeedConfigsKeys = new String[]{dataHome, K_PRODUCT_ID, ddsProtocolVersionCode, K_ALIAS_KEY, authType, K_API_KEY};
        String[] keys = mustNeedConfigsKeys;
        int count = mustNeedConfigsKeys.length;

        int index;
        for (index = 0; index < count; ++index) {
            String key = keys[index];
            // The loop stops at the first missing key. The exception names that one key only,
            // after the masked map has been logged through toString.
            if (!this.map.containsKey(key)) {
                BusLogger.info(TAG, this.toString());
                throw new IllegalArgumentException("DDS config is invalid, lost needed param:" + key);
            }
        }

        // These literals match forceUpdateDuicore, K_DUICORE_ZIP and K_USE_UPDATE_DUICORE. Unless
        // FORCE_UPDATE_DUICORE is exactly "true", USE_UPDATE_DUICORE is forced to "false" and
        // DUICORE_ZIP becomes required. "TRUE" fails equals and takes this branch, while "true"
        // skips both the override and the zip requirement.
        if (!this.map.containsKey("FORCE_UPDATE_DUICORE") || !this.map.get("FORCE_UPDATE_DUICORE").equals("true")) {
            this.map.put(K_USE_UPDATE_DUICORE, "false");

            //默认要强制设置
            if (!this.map.containsKey("DUICORE_ZIP")) {
                BusLogger.info(TAG, this.toString());
                throw new IllegalArgumentException("DDS config is invalid, lost needed param: DUICORE_ZIP");
            }
        }

        // A cache path without a size is rejected; a size without a path is allowed.
        if (this.map.containsKey(K_CACHE_PATH) && !this.map.containsKey(K_CACHE_SIZE)) {
            BusLogger.info(TAG, this.toString());
            throw new IllegalArgumentException("DDS config is invalid, lost CACHE_SIZE");
        }

        // Similarly, PRODUCT_KEY needs PRODUCT_SECRET, but a secret may be present on its own.
        if (this.map.containsKey(K_PRODUCT_KEY) && !this.map.containsKey(K_PRODUCT_SECRET)) {
            BusLogger.info(TAG, this.toString());
            throw new IllegalArgumentException("DDS config is invalid, lost PRODUCT_SECRET");
        }

        // Boolean.parseBoolean returns true only for "true" in any case, so a value such as "1" or
        // "yes" does not make DEVICE_NAME required.
        if (this.map.containsKey(useLocalDeviceName) && Boolean.parseBoolean(this.map.get(useLocalDeviceName)) && !this.map.containsKey(K_DEVICE_NAME)) {
            BusLogger.info(TAG, this.toString());
            throw new IllegalArgumentException("DDS config is invalid, lost DEVICE_NAME");
        }

        // The constructor's default USER_ID keeps this branch active unless the key is removed.
        // The raw and the encoded id are both logged unmasked.
        if (this.map.containsKey(K_USER_ID)) {
            String ue = this.map.get(K_USER_ID);
            BusLogger.info(TAG, "USER_ID : " + ue);
            // The one-argument URLEncoder.encode uses the platform default charset. It turns
            // spaces into "+" and other reserved characters into %XX, for example "a b&c" becomes
            // "a+b%26c", and the result replaces the stored value.
            String encode = URLEncoder.encode(ue);
            this.map.put(K_USER_ID, encode);
            BusLogger.info(TAG, "encode USER_ID : " + encode);
        }

    }

    public boolean containsConfig(String configName) {
        return this.map.containsKey(configName);
    }

    /**
     * Same as the two-argument form with false as the fallback.
     */
    public boolean getBooleanConfig(String configName) {
        return this.getBooleanConfig(configName, false);
    }

    /**
     * A missing, null or empty value returns the fallback. Any other text goes through
     * Boolean.parseBoolean, so "yes" gives false rather than the fallback, and "TRUE" gives true.
     */
    public boolean getBooleanConfig(String configName, boolean returnValue) {
        String value = this.map.get(configName);
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : returnValue;
    }

    /**
     * Returns the raw stored string, or null when the key is absent or was stored as null.
     */
    public String getConfig(String configName) {
        return this.map.get(configName);
    }

    /**
     * Parses on each call. For example, "500" gives 500, while "1.5", "abc" or a value beyond the
     * int range throws inside parseInt, which is caught and answered with returnValue; a missing
     * or empty value also gives returnValue.
     */
    public int getIntConfig(String configName, int returnValue) {
        String value = this.map.get(configName);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return returnValue;
            }
        }

        return returnValue;
    }

    // Copy of the configs with secret values masked, for log output
    private Map<String, String> maskSecrets() {
        // Copies the map first so masking never touches the live values that other code reads.
        Map<String, String> masked = new HashMap<>(this.map);
        for (String key : SECRET_KEYS) {
            // A secret key is masked only when present, so absent secrets do not appear as ***
            // entries in the output.
            if (masked.containsKey(key)) {
                masked.put(key, "***");
            }
        }
        return masked;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        Iterator iterator = this.maskSecrets().entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry en = (Map.Entry) iterator.next();
            sb.append((String) en.getKey()).append("='").append((String) en.getValue()).append("';\n");
        }

        sb.append("}");
        return sb.toString();
    }

    /**
     * Being an inner class, it reads the enclosing DDSConfig's map directly, so it sees whatever
     * values were set before checkConfigs ran.
     */
    private class ConfigChecker {
        public String errorPrefix = "DDSConfig error: ";

        public ConfigChecker() {
        }

        /**
         * TextUtils.equals and isEmpty accept null, so absent keys cause no exception. Only the
         * exact value "true" counts as enabled; for example, VPRINT_ENABLE set to "TRUE" together
         * with USE_VPRINT_IN_WAKEUP set to "true" still logs the first warning.
         */
        private void checkDeprecatedConfigs() {
            String vprintEnableConfig = DDSConfig.this.map.get("VPRINT_ENABLE");
            String vprintWakeupConfig = DDSConfig.this.map.get("USE_VPRINT_IN_WAKEUP");
            String vprintBinConfig = DDSConfig.this.map.get("VPRINT_BIN");
            // With VPRINT_ENABLE absent or anything other than "true", a USE_VPRINT_IN_WAKEUP of
            // "true" is reported, but both values are left unchanged.
            if (!TextUtils.equals(vprintEnableConfig, "true") && TextUtils.equals(vprintWakeupConfig, "true")) {
                Vlog.e("DDSConfig", this.errorPrefix + "you must set K_VPRINT_ENABLE = true, before set K_USE_VPRINT_IN_WAKEUP!");
            }

            if (!TextUtils.equals(vprintEnableConfig, "true") && !TextUtils.isEmpty(vprintBinConfig)) {
                Vlog.e("DDSConfig", this.errorPrefix + "you must set K_VPRINT_ENABLE = true, before set K_VPRINT_BIN!");
            }

            // Any non-empty value of this deprecated key is reported; the value stays in map and
            // is still passed on.
            if (!TextUtils.isEmpty(DDSConfig.this.map.get("MIC_ARRAY_WAKEUP_CFG"))) {
                Vlog.e("DDSConfig", this.errorPrefix + "K_MIC_ARRAY_WAKEUP_CFG is Deprecated, Replaced by K_WAKEUP_BIN!");
            }

            if (!TextUtils.isEmpty(DDSConfig.this.map.get("WAKEUP_PCM"))) {
                Vlog.e("DDSConfig", this.errorPrefix + "K_WAKEUP_PCM is Deprecated, Replaced by K_WAKEUP_DEBUG!");
            }

        }

        /**
         * Any exception from the checks is printed and swallowed here, so checkConfigs always goes
         * on to its throwing validations.
         */
        private void run() {
            try {
                // 检测错误或者过时的配置
                this.checkDeprecatedConfigs();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }
}
