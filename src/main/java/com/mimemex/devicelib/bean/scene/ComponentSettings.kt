/*
 * Holds the settings for one scene component: identifiers, slider and roller settings, texts, and
 * ranges for triggers and actions. Two nested Parcelable types hold the richer list entries.
 * TriggerRangeChooseMultiple holds one selectable trigger option. AdditionalParams holds a
 * described value with a brightness and a temperature Params, as in the sample shape in the field
 * comment. Each of the three classes, and Params, has its own companion CREATOR.
 */
package com.mimemex.devicelib.bean.scene

import android.os.Parcel
import android.os.Parcelable

class ComponentSettings : Parcelable{
    /**
     * name : 小爱同学
     * siid : 2
     * piid : 3
     * sliderStep : 1
     * rollerDefault : 2
     * type : 2
     * format : 2
     * compareSymbol : 2
     * unitSymbol : 像素
     * title : 倒计时
     * message : 请设置下小爱同学的参数
     * mergeConfig : ['sliderStep']
     * triggerRangeChooseMultiple : [{"value":1,"description":"打开蜂鸣","valueRemark":"状态 1表示有效 0表示失效","displayField":"电器状态:"},{"value":0,"description":"关闭蜂鸣","valueRemark":"状态 1表示有效 0表示失效","displayField":"电器状态:"}]
     * triggerRange : ["黄色","蓝色","紫色","黑色"]
     * actionRange : 29
     * sliderDisplay : [5,10,13,15,30,60,90]
     * sliderColor : ['white','grey',"#4A90E2"]
     * enName : Device power state
     * cnName : 设备电源开关
     * additionalParams : [{"description":"清洁模式","value":"1","brightness":{"name":"强劲","value":"1","unitSymbol":"%","color":"#FFFFFF"},"temperature":{"name":"WARM","value":"0","unitSymbol":"K","color":"#FFD6B8"}},{"description":"清洁模式","value":"1","brightness":{"name":"强劲","value":"1","unitSymbol":"%","color":"#FFFFFF"},"temperature":{"name":"WARM","value":"0","unitSymbol":"K","color":"#FFD6B8"}}]
     * sliderDefault : 1
     * rollerFormat : [1,2]
     * jumpToPlugins : true
     */
    var name: String? = null
    /**
     * siid and piid default to 0 when no value has been set.
     */
    var siid = 0
    var piid = 0
    /**
     * A Float, so a step can be fractional, such as 0.5; the sample shows a whole step of 1.
     */
    var sliderStep = 0f
    /**
     * Stored as a String although the sample lists a bare number.
     */
    var rollerDefault: String? = null
    var type = 0
    var format = 0
    var compareSymbol = 0
    var unitSymbol: String? = null
    var title: String? = null
    var message: String? = null
    var enName: String? = null
    var cnName: String? = null
    /**
     * Typed Any? so it can hold whatever value type is assigned; code reading it has to check the
     * runtime type before using it.
     */
    var sliderDefault : Any? = null
    var jumpToPlugins: String? = null
    /**
     * A list of plain strings; the sample holds the name of another setting in this class.
     */
    var mergeConfig: List<String>? = null
    /**
     * Each entry pairs a value with its description, a remark and a display label, as in the
     * sample.
     */
    var triggerRangeChooseMultiple: MutableList<TriggerRangeChooseMultiple>? = null
    /**
     * Elements are Any, so one list can mix text entries, such as the sample colour names, with
     * numbers; readers must check each element's type.
     */
    var triggerRange: List<Any>? = null
    /**
     * Also a list of Any, even though the sample shows a single number.
     */
    var actionRange: List<Any>? = null
    /**
     * Whole-number slider positions, such as 5, 10, 13 and 15 in the sample.
     */
    var sliderDisplay: List<Int>? = null
    /**
     * Colours as strings; the sample mixes colour names and hex codes such as #4A90E2.
     */
    var sliderColor: MutableList<String>? = null
    /**
     * Each entry has a description and a value plus two Params objects, brightness and
     * temperature, each with its own name, value, unit and colour.
     */
    var additionalParams: MutableList<AdditionalParams>? = null
    /**
     * A mutable list of Ints; the sample holds 1 and 2.
     */
    var rollerFormat: MutableList<Int>? = null

    class TriggerRangeChooseMultiple : Parcelable {
        var value: String? = null
        var description: String? = null
        var valueRemark: String? = null
        var displayField: String? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<TriggerRangeChooseMultiple> {
            override fun createFromParcel(parcel: Parcel): TriggerRangeChooseMultiple? {
                val item = TriggerRangeChooseMultiple()
                parcel.readInt()
                return item
            }

            override fun newArray(size: Int): Array<TriggerRangeChooseMultiple?> {
                return arrayOfNulls(size)
            }
        }
    }

    class AdditionalParams : Parcelable {
        var description: String? = null
        var value: String? = null
        var brightness: Params? = null

        var temperature: Params? = null
        /**
         * One brightness or temperature entry. The sample shows a unit of % for brightness and K
         * for temperature, and a hex colour for each.
         */
        class Params : Parcelable {
            var name: String? = null
            var value: String? = null
            var unitSymbol: String? = null
            var color: String? = null

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            companion object CREATOR : Parcelable.Creator<Params> {
                override fun createFromParcel(parcel: Parcel): Params? {
                    val item = Params()
                    parcel.readInt()
                    return item
                }

                override fun newArray(size: Int): Array<Params?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<AdditionalParams> {
            override fun createFromParcel(parcel: Parcel): AdditionalParams? {
                val item = AdditionalParams()
                parcel.readInt()
                return item
            }

            override fun newArray(size: Int): Array<AdditionalParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ComponentSettings> {
        override fun createFromParcel(parcel: Parcel): ComponentSettings? {
            val item = ComponentSettings()
            parcel.readInt()
            return item
        }

        override fun newArray(size: Int): Array<ComponentSettings?> {
            return arrayOfNulls(size)
        }
    }
}
