/*
 * Holds one speech weather result decoded by fastjson, with each property bound to the JSON key
 * named in its JSONField annotation. Keys missing from the input leave the defaults, so errCode
 * reads 0 and every other property stays null.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable
import java.util.ArrayList

class SpeechWeatherEntity : Serializable {
    @JSONField(name = "errCode")
    var errCode: Int = 0       // 语义结果码

    @JSONField(name = "skillId")
    var skillId: String? = null

    @JSONField(name = "widgetName")
    var widgetName: String? = null

    @JSONField(name = "intentName")
    var intentName: String? = null     // 意图名

    @JSONField(name = "cityName")
    var cityName: String? = null       // 城市名

    /**
     * forecastChoose and forecast share the ForecastEntity element type but are filled from
     * separate keys.
     */
    @JSONField(name = "forecastChoose")
    var forecastChoose: java.util.ArrayList<ForecastEntity>? = null


    @JSONField(name = "aqi")
    var aqi: AqiEntity? = null

    @JSONField(name = "forecast")
    var forecast: java.util.ArrayList<ForecastEntity>? = null

    @JSONField(name = "duiWidget")
    var duiWidget: String? = null


    @JSONField(name = "name")
    var name: String? = null       // 语义 domain 域名

    @JSONField(name = "type")
    var type: String? = null       // 语义 类型

}
