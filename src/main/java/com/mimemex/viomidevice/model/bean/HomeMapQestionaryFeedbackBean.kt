/*
 * Mutable feedback record whose four fields all stay null until a caller assigns them.
 */
package com.mimemex.viomidevice.model.bean

class HomeMapQestionaryFeedbackBean {
    //家庭ID
    var familyId: Long? = null
    var type: String? = null
    var betterUiVersion: Int? = null
    var smartLifeCardSatisfaction: Int? = null
}
