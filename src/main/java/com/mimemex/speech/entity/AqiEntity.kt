/*
 * Fastjson binding for an air-quality record, where each @JSONField name sets the exact JSON key a
 * property reads and writes. Every property is a nullable String, so numeric readings arrive as
 * text and a missing key leaves null. Serializable lets the object pass through Java
 * serialization.
 */
package com.mimemex.speech.entity

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class AqiEntity : Serializable {
    /**
     * The JSON key is uppercase "AQL" while the property is aQL, so the annotation, not the
     * property name, decides the match.
     */
    @JSONField(name = "AQL")
    var aQL: String? = null
    @JSONField(name = "co")
    var co: String? = null
    @JSONField(name = "coC")
    var coC: String? = null
    @JSONField(name = "no2")
    var no2: String? = null
    @JSONField(name = "no2C")
    var no2C: String? = null
    @JSONField(name = "o3")
    var o3: String? = null
    @JSONField(name = "o3C")
    var o3C: String? = null
    @JSONField(name = "pm10")
    var pm10: String? = null
    @JSONField(name = "pm10C")
    var pm10C: String? = null
    @JSONField(name = "pm25")
    var pm25: String? = null
    @JSONField(name = "pm25C")
    var pm25C: String? = null
    @JSONField(name = "so2")
    var so2: String? = null
    @JSONField(name = "so2C")
    var so2C: String? = null
    @JSONField(name = "value")
    var value: String? = null
    @JSONField(name = "cityName")
    var cityName: String? = null
    @JSONField(name = "rank")
    var rank: String? = null
    @JSONField(name = "pubtime")
    var pubtime: String? = null
    @JSONField(name = "tip")
    var tip: String? = null
}
