/*
 * Provides null-tolerant Disposable helpers, where disposeSafely uses isDispose to skip null or
 * already-disposed instances.
 */
@file:JvmName("DisposableKt")

package com.mimemex.baselib.extend

import io.reactivex.disposables.Disposable

/**
 * 可空扩展，为 null 或者已 disposed 时返回 true
 */

fun Disposable?.isDispose() : Boolean{
    return this == null || this.isDisposed;
}

fun Disposable?.disposeSafely() {
    if (!this.isDispose()) {
        // The !! cannot throw here, because isDispose returned false.
        this!!.dispose()
    }
}
