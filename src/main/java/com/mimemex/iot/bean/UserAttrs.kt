/*
 * Immutable holder of three non-nullable String properties, additionalProp1 through
 * additionalProp3.
 */
package com.mimemex.iot.bean

data class UserAttrs(
    val additionalProp1: String,
    val additionalProp2: String,
    val additionalProp3: String
)
