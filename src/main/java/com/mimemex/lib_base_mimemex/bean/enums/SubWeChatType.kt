/*
 * Integer codes for subscription status, from none to not subscribed.
 */
package com.mimemex.lib_base_mimemex.bean.enums

enum class SubWeChatType(val type: Int) {
    NONE(0),
    ALL_SUBSCRIBED(1),
    PART_SUBSCRIBED(2),
    NOT_SUBSCRIBED(3);
}
