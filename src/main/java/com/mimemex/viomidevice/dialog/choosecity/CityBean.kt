package com.mimemex.viomidevice.dialog.choosecity

/**
 * One row of the city list: a group header (blank cityName, only groupName), a city of a letter
 * group or a popular city. The popular-city request fills name and code; the list rows use
 * cityName and divisionCode. groupIndex is 0 for a group's first row and -1 for its last.
 */
class CityBean {
    var groupName: String = ""
    var cityName: String = ""
    var divisionCode: String? = null
    var province: String? = null
    var isPopular: Boolean = false
    var groupIndex: Int = 1
    var name: String? = null
    var code: Long? = null
    val area: MutableList<AreaBean> = arrayListOf()

    /** An area (district) of a city; cityName is the city it belongs to. */
    class AreaBean {
        var cityName: String? = null
        var code: String? = null
        var name: String? = null
        var groupIndex: Int = 1
    }
}
