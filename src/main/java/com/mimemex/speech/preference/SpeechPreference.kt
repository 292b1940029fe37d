/*
 * Persists speech settings as typed values in one private SharedPreferences file and reads them
 * back with fixed fallbacks. Each save method opens an editor, writes one or more keys and calls
 * Editor.apply(), so the in-memory value updates at once and the disk write happens
 * asynchronously. Each get method reads the same key with its own default. A null Context turns
 * every save into a no-op and makes every getter return its fallback, except
 * getSpeechNewArrayState, which returns null. The methods share no state beyond that preferences
 * file, so there is no required call order.
 */
package com.mimemex.speech.preference

import android.content.Context

import com.mimemex.speech.DialectEnum
import com.mimemex.speech.entity.WakeupTimeEntity
import com.mimemex.speech.util.VLogUtil

import kotlin.jvm.JvmStatic

object SpeechPreference {
    private val TAG: String = SpeechPreference::class.java.simpleName
    /**
     * Name of the single preferences file that every key in this object is stored in; renaming it
     * would make all previously saved values unreachable.
     */
    private const val name = "speech"
    private const val SPEECH_SWITCH = "switch"
    private const val SPEECH_DUICORE_VERSION = "duicore_version"
    private const val SPEECH_ONCE_AUTH_FLAG = "once_auth_flag"

    private const val SPEECH_CHAT_DIALOG_STATUS = "chat_dialog_status"

    private const val FACTORYMODE = "isInFactoryMode"

    @JvmStatic
    fun saveSwitch(context: Context?, enable: Boolean) {
        // The safe-call chain means a null context skips both the write and apply(), but the log
        // line below still runs.
        val editor = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.edit()
        editor?.putBoolean(SPEECH_SWITCH, enable)
        editor?.apply()
        VLogUtil.d(TAG, "Save speech switch: $enable.")
    }

    @JvmStatic
    fun getSwitch(context: Context?): Boolean {
        val result = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getBoolean(SPEECH_SWITCH, false)
        VLogUtil.d(TAG, "Get speech switch: $result.")
        // The two defaults differ: with a context and no stored value this returns false, while a
        // null context returns true.
        return result ?: true
    }

    @JvmStatic
    fun saveDuiCoreVersion(context: Context?, version: Int) {
        val editor = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.edit()
        editor?.putInt(SPEECH_DUICORE_VERSION, version)
        editor?.apply()
        VLogUtil.d(TAG, "Save duiCore version: $version.")
    }

    @JvmStatic
    fun getDuiCoreVersion(context: Context?): Int {
        // An unset version and a null context both read as 0.
        val result = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getInt(SPEECH_DUICORE_VERSION, 0)
        VLogUtil.d(TAG, "Get duiCore version: $result.")
        return result ?: 0
    }

    @JvmStatic
    fun saveChatDialogStatus(context: Context?, isShow: Boolean) {
        val editor = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.edit()
        editor?.putBoolean(SPEECH_CHAT_DIALOG_STATUS, isShow)
        editor?.apply()
        VLogUtil.d(TAG, "Save chat dialog status: $isShow.")
    }

    @JvmStatic
    fun getChatDialogStatus(context: Context?): Boolean {
        val result = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getBoolean(SPEECH_CHAT_DIALOG_STATUS, false)
        VLogUtil.d(TAG, "Get chat dialog status: $result.")
        return result ?: false
    }

    @JvmStatic
    fun saveOnceAuthFlag(context: Context?, isAuth: Boolean) {
        val editor = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.edit()
        editor?.putBoolean(SPEECH_ONCE_AUTH_FLAG, isAuth)
        editor?.apply()
        VLogUtil.d(TAG, "Save once auth flag: $isAuth.")
    }

    @JvmStatic
    fun getOnceAuthFlag(context: Context?): Boolean {
        val result = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getBoolean(SPEECH_ONCE_AUTH_FLAG, false)
        VLogUtil.d(TAG, "Get once auth flag: $result.")
        return result ?: false
    }

    @JvmStatic
    fun saveFactoryModeStatus(context: Context?, isInFactoryMode: Boolean) {
        // Stored under the key "isInFactoryMode", which is spelled differently from the other
        // snake_case keys.
        val editor = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.edit()
        editor?.putBoolean(FACTORYMODE, isInFactoryMode)
        editor?.apply()
        VLogUtil.d(TAG, "Set FoctoryMode: $isInFactoryMode.")
    }

    @JvmStatic
    fun getFactoryModeStatus(context: Context?): Boolean {
        val result = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getBoolean(FACTORYMODE, false)
        VLogUtil.d(TAG, "Get FoctoryMode: $result.")
        return result ?: false
    }

    private const val DIALECTMODE = "dialect_mode"
    @JvmStatic
    fun saveDialectModeStatus(context: Context?, dialectIndex: Int) {
        val editor = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.edit()
        editor?.putInt(DIALECTMODE, dialectIndex)
        editor?.apply()
        // The log resolves the stored index through DialectEnum, so the index passed in must be
        // one that DialectEnum.getEnumWithValueId can map to an entry.
        VLogUtil.d(TAG, "Set FoctoryMode: ${DialectEnum.getEnumWithValueId(dialectIndex).asrModel}.")
    }

    @JvmStatic
    fun getDialectModeStatus(context: Context?): Int {
        // Falls back to the Mandarin valueId both when nothing is stored and when context is null.
        val result = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getInt(DIALECTMODE, DialectEnum.Mandarin.valueId)
        VLogUtil.d(TAG, "Get DialectMode: ${DialectEnum.getEnumWithValueId(result ?: DialectEnum.Mandarin.valueId).asrModel}.")
        return result ?: DialectEnum.Mandarin.valueId
    }

    private const val SP_KEY_SPEECHCONTROL_DND = "sp_key_speechcontrol_dnd"

    /**
     * @return 勿扰模式状态，默认开关是关闭
     * */
    @JvmStatic
    fun getDNDState(context: Context?): Boolean {
        // Off by default: an unset key and a null context both give false.
        return context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.getBoolean(SP_KEY_SPEECHCONTROL_DND, false)
                ?: false
    }

    /**
     * save 勿扰模式状态，默认开关是关闭
     * */
    @JvmStatic
    fun saveDNDState(context: Context?, dndState: Boolean?) {
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.edit()
                ?.apply {
                    // A null dndState is written as false, which matches the getter's default.
                    putBoolean(SP_KEY_SPEECHCONTROL_DND, dndState ?: false)
                    apply()
                }
    }

    private const val DND_START_TIME_HOUR = "dnd_start_time_hour"
    private const val DND_START_TIME_MINUTE = "dnd_start_time_minute"
    private const val DND_END_TIME_HOUR = "dnd_end_time_hour"
    private const val DND_END_TIME_MINUTE = "dnd_end_time_minute"

    /**
     *  存储勿扰模式开始和结束时间
     * */
    @JvmStatic
    fun saveDNDTime(context: Context?, wakeupTimeEntity: WakeupTimeEntity?) {
        // All four fields go through one editor and a single apply(), so the start and end times
        // are stored together.
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.edit()
                ?.apply {
                    // A null entity stores 0 for every field, so afterwards getDNDTime reports
                    // 00:00 to 00:00 rather than its 00:00 to 06:00 default.
                    putInt(DND_START_TIME_HOUR, wakeupTimeEntity?.startHour ?: 0)
                    putInt(DND_START_TIME_MINUTE, wakeupTimeEntity?.startMinute ?: 0)
                    putInt(DND_END_TIME_HOUR, wakeupTimeEntity?.endHour ?: 0)
                    putInt(DND_END_TIME_MINUTE, wakeupTimeEntity?.endMinute ?: 0)
                    apply()
                }
    }

    /**
     *  获取勿扰模式开始和结束时间
     * */
    @JvmStatic
    fun getDNDTime(context: Context?): WakeupTimeEntity {
        // Each field is read with a separate getSharedPreferences call; values never saved come
        // back as a start of 0:00 and an end of 6:00.
        val entity = WakeupTimeEntity()

        entity.startHour = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getInt(DND_START_TIME_HOUR, 0) ?: 0
        entity.startMinute = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getInt(DND_START_TIME_MINUTE, 0) ?: 0

        // The end hour alone defaults to 6, so with no saved time the window runs from 0:00 to
        // 6:00.
        entity.endHour = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getInt(DND_END_TIME_HOUR, 6) ?: 6
        entity.endMinute = context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.getInt(DND_END_TIME_MINUTE, 0) ?: 0
        return entity
    }

    private const val SP_KEY_SPEECH_COLLECTION = "sp_key_speech_collection"
    /**
     * 语音控制语音收藏开关状态，默认是开启
     * */
    @JvmStatic
    fun getSpeechCollectionState(context: Context?): Boolean {
        // On by default: an unset key and a null context both give true.
        return context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.getBoolean(SP_KEY_SPEECH_COLLECTION, true)
                ?: true
    }

    /**
     * 语音控制语音收藏开关状态 保存，默认是开启
     * */
    @JvmStatic
    fun saveSpeechCollectionState(context: Context?, state: Boolean?){
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.edit()
                ?.apply {
                    // A null state is stored as true, matching the getter's default; the apply()
                    // inside the block is Editor.apply(), because the block's receiver is the
                    // editor.
                    putBoolean(SP_KEY_SPEECH_COLLECTION, state ?: true)
                    apply()
                }
    }

    private const val SP_KEY_SPEECH_WAKEUP_TIPS_STATE = "sp_key_speech_wakeup_tips_state"

    @JvmStatic
    /**
     * 唤醒词提示的状态，默认是开启的
     * */
    fun getSpeechWakeupTipsState(context: Context?): Boolean {
        return context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.getBoolean(SP_KEY_SPEECH_WAKEUP_TIPS_STATE, true)
                ?: true
    }

    /**
     * @param state wake up tips switch state,default is on;
     * */
    @JvmStatic
    fun saveSpeechWakeupTipsState(context: Context?,state: Boolean?){
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.edit()
                ?.apply {
                    // A null state is saved as true, the same as the getter's default.
                    putBoolean(SP_KEY_SPEECH_WAKEUP_TIPS_STATE,state ?: true)
                    apply()
                }
    }

    private const val SP_KEY_SPEECH_GUIDANCE_TIPS_STATE = "sp_key_speech_guidance_tips_state"

    /**
     * 获取 语音引导 提示内容的显示状态，默认开启true
     * */
    @JvmStatic
    fun getSpeechGuidanceTipsState(context: Context?): Boolean{
        return context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.getBoolean(SP_KEY_SPEECH_GUIDANCE_TIPS_STATE,true)
                ?: true
    }

    /**
     * 保存 语音引导 提示内容的显示状态，默认开启true
     * */
    @JvmStatic
    fun saveSpeechGuidanceTipsState(context: Context?,state: Boolean?) {
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.edit()
                ?.apply {
                    // A null state is written as true, which matches getSpeechGuidanceTipsState's
                    // default.
                    putBoolean(SP_KEY_SPEECH_GUIDANCE_TIPS_STATE,state ?: true)
                    apply()
                }
    }

    private const val SP_KEY_SPEECH_GUIDANCE_TIPS_VERSION_STATE = "sp_key_speech_guidance_tips_version_state"

    /**
     * 获取保存的 提示的版本状态，默认是0
     * */
    @JvmStatic
    fun getSpeechGuidanceTipsVersionState(context: Context?): Int{
        // An unset key and a null context both read as version 0.
        return context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.getInt(SP_KEY_SPEECH_GUIDANCE_TIPS_VERSION_STATE, 0)
                ?:0
    }

    /**
     * @param version 保存提示的版本号
     * */
    @JvmStatic
    fun saveSpeechGuidanceTipsVersionState(context: Context?,version: Int){
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.edit()
                ?.apply {
                    // Overwrites the stored version unconditionally; no check is made against the
                    // previously saved value.
                    putInt(SP_KEY_SPEECH_GUIDANCE_TIPS_VERSION_STATE,version)
                    apply()
                }
    }

    private const val SP_KEY_SPEECH_NEW_ARRAY_STATE = "sp_key_speech_new_array_state"

    @JvmStatic
    fun getSpeechNewArrayState(context: Context?): MutableSet<String?>? {
        // A new default set of "0" to "4" is built on each call and returned whenever the key is
        // unset, so callers receive null only when context is null.
        val defValue = mutableSetOf("0", "1", "2", "3", "4")
        return context?.getSharedPreferences(name, Context.MODE_PRIVATE)
                ?.getStringSet(SP_KEY_SPEECH_NEW_ARRAY_STATE, defValue)
    }

    @JvmStatic
    fun saveSpeechNewArrayState(context: Context?, set: Set<String?>?) {
        context?.getSharedPreferences(name, Context.MODE_PRIVATE)?.edit()?.apply {
            // The block only puts the set, and the trailing ?.apply() is the Editor.apply() that
            // saves it. Passing a null set removes the key, so the next read returns the
            // five-element default again.
            putStringSet(SP_KEY_SPEECH_NEW_ARRAY_STATE, set)
        }?.apply()
    }

}
