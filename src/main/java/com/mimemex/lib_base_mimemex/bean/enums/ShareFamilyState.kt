/*
 * Integer codes for cancelled or rejected family sharing states.
 */
package com.mimemex.lib_base_mimemex.bean.enums

enum class ShareFamilyState(val type : Int) {
    SHARE_CANCEL(3),
    SHARED_REJECT(4)
}
