/*
 * Groups the keys under which each module's local settings are stored, with one nested class per
 * module. Every key is a path that begins with /local_keys/, and no two keys here share a value,
 * so no two modules ever write to the same stored entry. The stored string, not the Java field
 * name, is the key, so changing a value here means that data saved under the old string is no
 * longer found under the new one.
 */
package com.quavador.libcomm.business;

/**
 * The local key names of each module. LocalKeysStore reads every static String field of these
 * classes when it moves keys from the old shared preferences into its own store.
 */
public class LocalKeys {
    /**
     * Device, configuration and user identity keys. Most sit directly under /local_keys/ with no
     * module segment.
     */
    public static class Daemon {
        public static final String AUTH_TYPE = "/local_keys/auth_type";
        public static final String DEVICE_INFO = "/local_keys/device_info";
        public static final String GLOBAL_CONFIG = "/local_keys/global_config";
        public static final String SYNC_CONFIG = "/local_keys/sync_config";
        /**
         * Same field name as Dms.SYSTEM_SETTINGS but a different path (/local_keys/system_settings
         * against /local_keys/dms/system_settings), so these are two separate entries.
         */
        public static final String SYSTEM_SETTINGS = "/local_keys/system_settings";
        public static final String USER_ID = "/local_keys/quavador_user_id";
        public static final String AVAILABLE_STORAGE = "/local_keys/available_storage";
    }

    public static class Auth {
        public static final String ACCESS_TOKEN = "/local_keys/auth/access_token";
        /**
         * The value is kept byte for byte as it was stored, spelling included. Changing it would
         * leave entries that were already saved unreachable.
         */
        public static final String OAUTH_CLIENT_ID = "/local_keys/oauth/auth_type_cliendId";
        public static final String OAUTH_EXPIRE_TIME = "/local_keys/oauth/expire_time";
        public static final String OAUTH_REFRESH_TIME = "/local_keys/oauth/refresh_time";
    }

    public static class Update {
        public static final String DUICORE_HOME = "/local_keys/duicore_home";
        public static final String CUSTOM_HOME = "/local_keys/custom_home";
        public static final String DUICORE_BACKUP_ZIP_PATH = "/local_keys/duicore_backup_zip_path";
        public static final String CUSTOM_BACKUP_ZIP_PATH = "/local_keys/custom_backup_zip_path";
        public static final String USER_DEFINED_DUICORE_HOME = "/local_keys/user_defined_duicore_home";
        public static final String USER_DEFINED_CUSTOM_HOME = "/local_keys/user_defined_custom_home";
    }

    public static class Tts {
        public static final String SPEAKER = "/local_keys/tts/speaker";
        public static final String SPEED = "/local_keys/tts/speed";
        public static final String VOLUME = "/local_keys/tts/volume";
        public static final String MODE = "/local_keys/tts/mode";
        public static final String STYLE = "/local_keys/tts/style";
        public static final String CUSTOM_AUDIO = "/local_keys/tts/customaudio";
        /**
         * Cloud voice settings live under /local_keys/cloudtts/ and local ones under
         * /local_keys/tts/, so changing the speaker in one mode leaves the other mode's speaker
         * untouched.
         */
        public static final String CLOUD_SPEAKER = "/local_keys/cloudtts/speaker";
        public static final String CLOUD_SPEED = "/local_keys/cloudtts/speed";
        public static final String CLOUD_VOLUME = "/local_keys/cloudtts/volume";
        public static final String CLOUD_MODE = "/local_keys/cloudtts/mode";
        public static final String CLOUD_STYLE = "/local_keys/cloudtts/style";
    }

    public static class Dms {
        public static final String ASR_MODEL = "/local_keys/dms/asrModel";
        public static final String PHRASE_HINTS = "/local_keys/dms/phrasehints";
        public static final String SYSTEM_SETTINGS = "/local_keys/dms/system_settings";
        /**
         * Declared under Dms, but the path sits under /local_keys/processor/. Lookups go by the
         * string, not by the class that holds it.
         */
        public static final String PROCESSOR_POLICY = "/local_keys/processor/policy";
    }

    public static class Wakeup {
        /**
         * WORD (/local_keys/wakeup/word) and WAKEUP_WORD (/local_keys/wakeup_word) differ only by
         * a slash versus an underscore. They are distinct keys and must not be merged.
         */
        public static final String WORD = "/local_keys/wakeup/word";
        public static final String WAKEUP_WORD = "/local_keys/wakeup_word";
        public static final String MAIN_WORD = "/local_keys/wakeup_mainword";
        public static final String MINOR_WORD = "/local_keys/wakeup_minorword";
        public static final String CMD_WORD = "/local_keys/wakeup_cmdword";
        public static final String CMD_FIX_WORD = "/local_keys/wakeup_cmd_fixword";
        public static final String QUICKSTART = "/local_keys/wakeup_quickstart";
        /**
         * ONESHOT and FDM_MODE sit directly under /local_keys/ with no wakeup segment, although
         * they are grouped here.
         */
        public static final String ONESHOT = "/local_keys/oneshot";
        public static final String FDM_MODE = "/local_keys/fdm_mode";
        public static final String NEAR_WAKEUP_ENABLE = "/local_keys/near_wakeup/enable";
    }

    public static class Asr {
        public static final String NET_BIN_NAME = "/local_keys/asr/netBinName";
        public static final String SECOND_ROUND = "/local_keys/asr/secondround";
        public static final String ASR_PLUS = "/local_keys/asr/AsrPlus";
        /**
         * The VAD keys are grouped with Asr but use their own /local_keys/vad/ prefix.
         */
        public static final String VAD_ENABLE = "/local_keys/vad/enable";
        public static final String VAD_PAUSE_TIME = "/local_keys/vad/pausetime";
        public static final String VAD_TIMEOUT = "/local_keys/vad/timeout";
    }

    /**
     * Keys of the upload settings, all under /local_keys/upload/.
     */
    public static class Upload {
        public static final String CDM_REQUEST_TYPE = "/local_keys/upload/cdmrequestType";
        public static final String DM_MODE = "/local_keys/upload/dmmode";
        public static final String PRODUCT_VERSION = "/local_keys/upload/productVersion";
    }
}
