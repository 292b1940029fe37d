/*
 * Despite its name, this holds just one field: a vertical angle parameter.
 */
package com.mimemex.confignetwork.model.bean

data class ParameterMap(
    val verticalAngle: VerticalAngle
)
