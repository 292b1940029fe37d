/*
 * Holds process-wide mutable state: an optional Application and a map keyed by string lists.
 */
package com.mimemex.base.utils

import android.app.Application

class MimemexConstants {
    companion object{
        var application:Application? = null

        public var blackMap:Map<List<String>,Int> = hashMapOf()
    }
}
