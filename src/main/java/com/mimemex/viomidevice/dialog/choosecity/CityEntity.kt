package com.mimemex.viomidevice.dialog.choosecity

/**
 * The place the user picked, handed to the caller (and as JSON to H5 / React Native): the city or
 * area name, its division code and, for an area, the city it lies in.
 */
class CityEntity {
    var parentDivisionName: String? = null
    var divisionName: String? = null
    var divisionCode: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
