/*
 * Joins the strings of a set with a separator. The V2 form also appends it after the last element,
 * so {a,b} with "," gives "a,b," rather than "a,b".
 */
package com.mimemex.devicelib.widget.phone.devicelist.dialog

fun getSpiltSet(set: Set<String>, dot: String): String {
    var temp = ""
    for (x in set) {
        temp += x
        if (x != set.last())
            temp += dot
    }
    return temp
}

inline fun getSpiltSetV2(set: Set<String>, dot: String): String {
    var temp = ""
    set.forEach {
        temp += it + dot
    }
    return temp
}
