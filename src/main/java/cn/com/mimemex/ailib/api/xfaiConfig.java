/*
 * Holds the parameter names and fixed parameter values that are passed to a speech engine as plain
 * strings, plus three int service states numbered 1 to 3 for idle, ready and working. Nothing in
 * the class reads, checks or combines these values; it only keeps every caller spelling the keys
 * the same way. Because it extends ResourceUtil, static members inherited from that class can also
 * be reached through xfaiConfig. Several constants share one literal, such as "sst", "auto",
 * "ivw", "asr" and "tts", so a key's meaning depends on which engine's parameter set it is put
 * into.
 */
package cn.com.mimemex.ailib.api;

import com.iflytek.cloud.util.ResourceUtil;

/**
 *         语音引擎参数名及取值常量
 */
public class xfaiConfig extends ResourceUtil {

    /**
     * 服务状态：空闲
     */
    public final static int STATE_IDLE = 1;

    /**
     * 服务状态：准备
     */
    public final static int STATE_READY = 2;

    /**
     * 服务状态：工作
     */
    public final static int STATE_WORKING = 3;

    /**
     * 引擎类型：云端
     */
    public static final String TYPE_CLOUD = "cloud";
    /**
     * 引擎类型：本地
     */
    public static final String TYPE_LOCAL = "local";
    /**
     * 引擎类型：混合
     */
    public static final String TYPE_MIX = "mixed";
    /**
     * 引擎类型：自动
     */
    public static final String TYPE_AUTO = "auto";

    /**
     * 引擎模式：plus
     */
    public static final String MODE_PLUS = "plus";

    /**
     * 引擎模式：msc
     */
    public static final String MODE_MSC = "msc";

    /**
     * 引擎模式：自动
     */
    public static final String MODE_AUTO = "auto";

    /**
     * 引擎类型：分布式
     */
    public static final String TYPE_DISTRIBUTED = "distributed";

    /**
     * plus引擎本地能力：全部
     */
    public static final String PLUS_LOCAL_ALL = "all";

    /**
     * plus引擎本地能力：语音合成
     */
    public static final String PLUS_LOCAL_TTS = "tts";

    /**
     * plus引擎本地能力：语音识别
     */
    public static final String PLUS_LOCAL_ASR = "asr";

    /**
     * plus引擎本地能力：语音唤醒
     */
    public static final String PLUS_LOCAL_IVW = "ivw";

    /**
     * 唤醒引擎名称
     */
    public static final String ENG_IVW = "ivw";


    /**
     * Sits among the engine-name constants, but its literal has no ENG_ counterpart and none of
     * the engine names share it.
     */
    public static final String KEEP_ALIVE = "keep_alive";

    /**
     * 识别引擎名称
     */
    public static final String ENG_ASR = "asr";

    /**
     * 语义理解引擎名称
     */
    public static final String ENG_NLU = "nlu";

    /**
     * 合成引擎名称
     */
    public static final String ENG_TTS = "tts";

    /**
     * The engine-name constants continue with ENG_EVA just below and ENG_WFR much further down, so
     * anything that must cover every engine name has to look in both places.
     */
    public static final String ENG_IVP = "ivp";

    /**
     * 测评引擎名称
     */
    public static final String ENG_EVA = "eva";

    /**
     * NET_TYPE and PROT_TYPE are keys only; the class defines no allowed values for them, so the
     * caller supplies the value string.
     */
    public static final String NET_TYPE = "net_type";
    public static final String PROT_TYPE = "prot_type";

    /**
     * The literal "params" is distinct from AIUI_PARAMS ("aiui_params") further down, so the two
     * keys do not stand in for each other.
     */
    public static final String PARAMS = "params";
    /******************
     * 全局参数
     ******************/
    /**
     * 应用ID
     */
    public static final String APPID = "appid";
    /**
     * 引擎参数
     *
     * @see #TYPE_CLOUD #TYPE_LOCAL #TYPE_MIX #TYPE_AUTO
     */
    public static final String ENGINE_TYPE = "engine_type";

    /**
     * 引擎模式参数
     *
     * @see #MODE_PLUS #MODE_MSC #MODE_AUTO
     */
    public static final String ENGINE_MODE = "engine_mode";

    /**
     * 联网检查参数
     */
    public static final String NET_CHECK = "net_check";

    /**
     * 网络超时参数
     */
    public static final String NET_TIMEOUT = "timeout";

    /**
     * 端点检测开关
     */
    public static final String VAD_ENABLE = "vad_enable";

    /**
     * 识别引擎：前端点检测
     */
    public static final String VAD_BOS = "vad_bos";

    /**
     * 识别引擎：后端点检测
     */
    public static final String VAD_EOS = "vad_eos";

    /**
     * 超时参数：识别超时时间
     */
    public static final String KEY_SPEECH_TIMEOUT = "speech_timeout";

    /**
     * 混合引擎参数：在线/本地优先
     */
    public static final String MIXED_TYPE = "mixed_type";

    /**
     * 混合引擎参数：超时时间
     */
    public static final String MIXED_TIMEOUT = "mixed_timeout";

    /**
     * 混合引擎参数：阈值
     */
    public static final String MIXED_THRESHOLD = "mixed_threshold";

    /**
     * 领域参数
     */
    public static final String DOMAIN = "domain";

    /**
     * 语种参数
     */
    public static final String LANGUAGE = "language";

    /**
     * 结果格式
     */
    public static final String RESULT_TYPE = "result_type";

    /**
     * 结果等级
     */
    public static final String RESULT_LEVEL = "result_level";

    /**
     * 音频采样率
     */
    public static final String SAMPLE_RATE = "sample_rate";

    /**
     * 音频来源
     */
    public static final String AUDIO_SOURCE = "audio_source";

    /**
     * Most literals here are the constant name in lower case, but exceptions such as NET_TIMEOUT
     * ("timeout"), ISV_PWD ("ptxt") and IST_AUDIO_UPLOADED ("spos") mean a constant's name cannot
     * be relied on to recover its literal; always use the constant.
     */
    public static final String ASR_SCH = "asr_sch";

    public static final String ASR_DWA = "asr_dwa";

    /**
     * 是否返回标点符号
     */
    public static final String ASR_PTT = "asr_ptt";

    /**
     * No allowed values or bounds are defined here for ASR_NBEST or ASR_WBEST; any range check has
     * to happen where the value is set.
     */
    public static final String ASR_NBEST = "asr_nbest";
    public static final String ASR_WBEST = "asr_wbest";

    /**
     * Each interrupt-error key (ASR, TTS, MFV, ISE, ISV) carries its engine prefix in the literal,
     * so the five never collide even when set on one parameter set.
     */
    public static final String ASR_INTERRUPT_ERROR = "asr_interrupt_error";

    public static final String SUBJECT = "subject";

    /**
     * 是否请求音频焦点
     */
    public static final String KEY_REQUEST_FOCUS = "request_audio_focus";

    public static final String FORCE_LOGIN = "force_login";

    /******************
     * 语音唤醒参数
     ******************/
    /**
     * 唤醒引擎的资源路径
     */
    public static final String IVW_RES_PATH = "ivw_res_path";

    public static final String IVW_SHOT_WORD = "ivw_shot_word";

    /**
     * 语法列表
     */
    public static final String GRAMMAR_LIST = "grammar_list";
    /**
     * The grammar keys carry no engine prefix even though they are grouped under wake-up, so they
     * can equally appear in other engines' parameter sets.
     */
    public static final String GRAMMAR_NAME = "grammar_name";
    public static final String GRAMMAR_TYPE = "grammar_type";

    /**
     * 唤醒门限值
     */
    public static final String IVW_THRESHOLD = "ivw_threshold";

    /**
     * 唤醒引擎输入音频声道数
     */
    public static final String IVW_CHANNEL_NUM = "ivw_channel_num";

    /**
     * 唤醒音频保存路径
     */
    public static final String IVW_AUDIO_PATH = "ivw_audio_path";

    /**
     * 唤醒网络模式
     */
    public static final String IVW_NET_MODE = "ivw_net_mode";

    public static final String IVW_VOL_CHECK = "ivw_vol_check";

    /**
     * 唤醒使用的alsa声卡
     */
    public static final String IVW_ALSA_CARD = "aimic_ssb_alsa_card";

    /**
     * Its literal starts with "aimic_" rather than "ivw_", as do the two ALSA keys beside it, so a
     * search for "ivw_" literals misses all three.
     */
    public static final String IVW_RESET_AIMIC = "aimic_on_reset";

    /**
     * 唤醒使用的alsa采样率
     */
    public static final String IVW_ALSA_RATE = "aimic_ssb_alsa_rate";

    /**
     * 唤醒类型
     */
    public static final String IVW_SST = "sst";

    /**
     * 唤醒词路径
     */
    public static final String IVW_WORD_PATH = "ivw_word_path";

    /**
     * 唤醒词注册结果保存路径
     */
    public static final String IVW_ENROLL_DEST_PATH = "ivw_enroll_dest_path";

    /**
     * 唤醒词注册资源路径
     */
    public static final String IVW_ENROLL_RES_PATH = "ivw_enroll_res_path";

    /**
     * 唤醒词注册次数
     */
    public static final String IVW_ENROLL_TIMES = "ivw_enroll_times";

    /**
     * 唤醒词注册音频时长下限、上限
     */
    public static final String IVW_ENROLL_TMIN = "ivw_enroll_tmin";
    /**
     * IVW_ENROLL_TMIN names the lower bound and this key the upper; nothing here checks that the
     * value set for the minimum is not above the one set for the maximum.
     */
    public static final String IVW_ENROLL_TMAX = "ivw_enroll_tmax";

    /***************************
     * 离线语法识别、离线语音合成参数
     ***************************/
    /**
     * 本地语法
     */
    public static final String LOCAL_GRAMMAR = "local_grammar";

    /**
     * 本地语法包
     */
    public static final String LOCAL_GRAMMAR_PACKAGE = "local_grammar_package";

    /**
     * 词表类型
     */
    public static final String LEXICON_TYPE = "lexicon_type";

    /**
     * 口音
     */
    public static final String ACCENT = "accent";

    /******************
     * 离线在线识别混合参数
     ******************/
    /**
     * 云端语法
     */
    public static final String CLOUD_GRAMMAR = "cloud_grammar";
    public static final String LOCAL_SPEAKERS = "local_speakers";

    /**
     * 合成中断错误
     */
    public static final String TTS_INTERRUPT_ERROR = "tts_interrupt_error";

    /**
     * WFR_SST, IVW_SST, MFV_SST and ISV_SST all hold "sst", so setting two of them on one
     * parameter set writes the same key twice and only one value can remain.
     */
    public static final String WFR_SST = "sst";

    /******************
     * MFV参数
     ******************/
    public static final String MFV_DATA_PATH = "mfv_data_path";

    /**
     * Unlike MFV_DATA_PATH and MFV_INTERRUPT_ERROR, the literals "vcm", "scenes", "afc" and "sst"
     * carry no "mfv_" prefix and can clash with same-named keys of other engines.
     */
    public static final String MFV_VCM = "vcm";

    public static final String MFV_SCENES = "scenes";

    public static final String MFV_AFC = "afc";

    public static final String MFV_SST = "sst";

    /**
     * MFV中断错误
     */
    public static final String MFV_INTERRUPT_ERROR = "mfv_interrupt_error";

    /******************
     * ISV声纹参数
     ******************/
    /**
     * 操作命令
     */
    public static final String ISV_CMD = "cmd";

    /**
     * 密码类型
     */
    public static final String ISV_PWDT = "pwdt";

    /**
     * 密码文本
     */
    public static final String ISV_PWD = "ptxt";

    /**
     * NEXT_TEXT and AUTH_ID sit in the ISV group but their literals carry no "isv_" prefix.
     */
    public static final String NEXT_TEXT = "next_text";

    public static final String AUTH_ID = "auth_id";

    /**
     * Same literal as WFR_SST, IVW_SST and MFV_SST.
     */
    public static final String ISV_SST = "sst";

    public static final String ISV_RGN = "rgn";

    /**
     * 声纹ID
     */
    public static final String ISV_VID = "vid";

    /**
     * 声纹音频保存路径
     */
    public static final String ISV_AUDIO_PATH = "isv_audio_path";

    /**
     * Grouped after the ISV keys but unrelated to the "isv_" literals around it.
     */
    public static final String NLP_VERSION = "nlp_version";

    /******************
     * ISE发音评测类参数
     ******************/
    /**
     * 评测题型
     */
    public static final String ISE_CATEGORY = "category";

    /**
     * 发音评测自动跟踪
     */
    public static final String ISE_AUTO_TRACKING = "auto_tracking";

    /**
     * Like "category" and "auto_tracking", the literal has no "ise_" prefix, whereas
     * ISE_AUDIO_PATH and ISE_SOURCE_PATH do.
     */
    public static final String ISE_PARSED = "parsed";

    /**
     * 用户模型ID
     */
    public static final String ISE_USER_MODEL_ID = "user_model_id";

    /***************************
     * 语音听写参数
     ***************************/

    /**
     * 音频格式
     */
    public static final String AUDIO_FORMAT = "audio_format";

    /**
     * 听写音频保存路径
     */
    public static final String IST_AUDIO_PATH = "ist_audio_path";

    /**
     * Name and literal differ, so code that matches on the literal must look for "spos".
     */
    public static final String IST_AUDIO_UPLOADED = "spos";

    /**
     * 会话ID
     */
    public static final String IST_SESSION_ID = "sid";

    /**
     * 同步ID
     */
    public static final String IST_SYNC_ID = "syncid";

    public static final String IST_SESSION_TRY = "ist_session_try";

    /******************
     * TTS类参数
     ******************/
    /**
     * 合成音频保存路径
     */
    public static final String TTS_AUDIO_PATH = "tts_audio_path";

    /**
     * 合成参数：缓冲时间、语速、音量、音调
     */
    public static final String TTS_BUFFER_TIME = "tts_buffer_time";
    /**
     * SPEED, VOLUME and PITCH are plain keys with no default or range given in this class.
     */
    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String PITCH = "pitch";

    /**
     * 发音人
     */
    public static final String VOICE_NAME = "voice_name";

    /**
     * 音频流类型
     */
    public static final String STREAM_TYPE = "stream_type";

    /**
     * 是否回调合成音频数据
     */
    public static final String TTS_DATA_NOTIFY = "tts_data_notify";

    public static final String TTS_SPELL_INFO = "tts_spell_info";

    /**
     * 文本编码格式
     */
    public static final String TEXT_ENCODING = "text_encoding";

    /**
     * 合成播放状态
     */
    public static final String TTS_PLAY_STATE = "tts_play_state";

    public static final String TEXT_BOM = "text_bom";

    /******************
     * ASR参数
     ******************/
    public static final String ASR_NOMATCH_ERROR = "asr_nomatch_error";

    /**
     * Unlike the "asr_"-prefixed keys beside it, BACKGROUND_SOUND has no engine prefix.
     */
    public static final String BACKGROUND_SOUND = "background_sound";
    /**
     * ASR_AUDIO_PATH and ASR_SOURCE_PATH are two different keys, mirrored by ISE_AUDIO_PATH and
     * ISE_SOURCE_PATH for evaluation; swapping the pair puts a path under the wrong key.
     */
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
    public static final String ASR_SOURCE_PATH = "asr_source_path";

    /**
     * 识别门限
     */
    public static final String ASR_THRESHOLD = "asr_threshold";

    public static final String FILTER_AUDIO_TIME = "filter_audio_time";

    public static final String ASR_NET_PERF = "asr_net_perf";

    /**
     * 是否回调录音数据
     */
    public static final String NOTIFY_RECORD_DATA = "notify_record_data";

    /******************
     * ise音频输入来源
     ******************/
    public static final String ISE_SOURCE_PATH = "ise_source_path";

    /******************
     * WFR
     ******************/
    public static final String ENG_WFR = "wfr";

    /**
     * DATA_TYPE and DATA_STYLE appear under the WFR header but have no engine prefix in their
     * literals.
     */
    public static final String DATA_TYPE = "data_type";

    public static final String DATA_STYLE = "data_style";

    /**
     * AIUI_PARAMS and LIB_NAME are keys without any fixed values defined alongside them.
     */
    public static final String AIUI_PARAMS = "aiui_params";
    public static final String LIB_NAME = "lib_name";

    /******************
     * ISE音频数据
     ******************/
    public static final String ISE_AUDIO_PATH = "ise_audio_path";

    public static final String EMOT = "emot";

    /******中断引擎返回错误码******/
    public static final String ISE_INTERRUPT_ERROR = "ise_interrupt_error";
    public static final String ISV_INTERRUPT_ERROR = "isv_interrupt_error";

    /**
     * "track_type" is a separate key from ISE_AUTO_TRACKING ("auto_tracking").
     */
    public static final String ISE_TRACK_TYPE = "track_type";

    /**
     * Declaring RESOURCE_TYPE here hides any member type of the same name inherited from
     * ResourceUtil, so xfaiConfig.RESOURCE_TYPE always means this enum; its constants are lower
     * case, so name() yields "assets", "res" and "path" exactly.
     */
    public enum RESOURCE_TYPE {
        assets, res, path
    }
}
