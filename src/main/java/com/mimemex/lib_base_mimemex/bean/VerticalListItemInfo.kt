/*
 * A Serializable wrapper for a nullable list of named items, each visible by default.
 */
package com.mimemex.lib_base_mimemex.bean

import java.io.Serializable

class VerticalListItemInfo : Serializable {
    var items: List<VerticalListItemBean>? = null

    class VerticalListItemBean : Serializable {
        var isShow = true
        var name = ""
    }
}
