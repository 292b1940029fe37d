/*
 * Wraps the block in an OnSingleClickListener and installs that as the view's click listener.
 */
package com.mimemex.commonviomi.ext

import android.view.View

fun View.setOnSingleClickListener(block: () -> Unit) {
    setOnClickListener(OnSingleClickListener(block))
}
