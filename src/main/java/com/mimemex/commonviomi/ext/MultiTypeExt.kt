/*
 * Both functions register a binder with a MultiTypeAdapter under the reified item class T, sparing
 * callers an explicit class argument.
 */
package com.mimemex.commonviomi.ext

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

inline fun <reified T : Any> MultiTypeAdapter.register(binder: ItemViewBinder<T, *>) {
    register(T::class.java, binder)
}

inline fun <reified T : Any> MultiTypeAdapter.registerViewBinder(
    binder: ItemViewBinder<T, *>,
) {
    register(T::class.java, binder)
}
