package com.mimemex.speech.util

import org.json.JSONObject

/**
 * Statistics sink of the speech module; the host app sets one on MimemexSpeechManager.statisticsUtil.
 */
interface IStatisticsUtil {
    fun writeVoiceClickStatistics(act: String, msg: JSONObject?)
    fun writeVoiceShowStatistics(act: String, msg: JSONObject?)
    fun writeVoiceHideStatistics(act: String, msg: JSONObject?)
}
