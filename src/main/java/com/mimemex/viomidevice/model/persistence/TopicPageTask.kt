/*
 * Gives named integer codes to topic pages.
 */
package com.mimemex.viomidevice.model.persistence

object TopicPageTask {
    const val Authorize_Mi_account = 11
    const val REVIEW_PLUG_DEVICE_PAGE = 12
    const val BROWSE_FEATURE_PAGE = 5
}
