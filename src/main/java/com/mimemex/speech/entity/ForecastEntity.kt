/*
 * Fastjson binding for one forecast record, where each @JSONField name fixes the JSON key a
 * property maps to, and every property is a nullable String left null when its key is absent.
 * Temperatures, wind values, times and dates all stay text, so any arithmetic or date handling
 * needs parsing by the caller. Day and night readings come in paired fields.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class ForecastEntity : Serializable {
    @JSONField(name = "sunrise")
    var sunrise: String? = null
    @JSONField(name = "sunset")
    var sunset: String? = null
    @JSONField(name = "moonphase")
    var moonphase: String? = null
    @JSONField(name = "moonset")
    var moonset: String? = null
    @JSONField(name = "moonrise")
    var moonrise: String? = null
    @JSONField(name = "tempDay")
    var tempDay: String? = null
    @JSONField(name = "tempNight")
    var tempNight: String? = null
    /*  conditionDay(白天简述),   conditionIdDay（白天天气图标的ID号
        conditionNight(晚间简述)  conditionIdNight（晚间天气图标的ID号
    */
    @JSONField(name = "conditionDay")
    var conditionDay: String? = null
    @JSONField(name = "conditionNight")
    var conditionNight: String? = null
    /**
     * Icon IDs are kept as strings, not numbers, like every other field here.
     */
    @JSONField(name = "conditionIdDay")
    var conditionIdDay: String? = null
    @JSONField(name = "conditionIdNight")
    var conditionIdNight: String? = null
    @JSONField(name = "conditionDayNight")
    var conditionDayNight: String? = null
    @JSONField(name = "windLevelDay")
    var windLevelDay: String? = null
    @JSONField(name = "windLevelNight")
    var windLevelNight: String? = null
    @JSONField(name = "windSpeedDay")
    var windSpeedDay: String? = null
    @JSONField(name = "windSpeedNight")
    var windSpeedNight: String? = null
    @JSONField(name = "windDirDay")
    var windDirDay: String? = null
    @JSONField(name = "windDirNight")
    var windDirNight: String? = null
    @JSONField(name = "temptip")
    var temptip: String? = null
    /**
     * updatetime and predictDate are raw strings, and no format is enforced on them here.
     */
    @JSONField(name = "updatetime")
    var updatetime: String? = null
    @JSONField(name = "predictDate")
    var predictDate: String? = null

}
