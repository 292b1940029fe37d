package com.mimemex.linkvisual_lib.utils

import android.content.Context
import com.mimemex.linkvisual_lib.manager.LinkVisualManager

/**
 * The Application the LinkVisual library was given (LinkVisualManager.application), as a Context.
 */
object ApplicationUtil {
    @JvmStatic
    val context: Context?
        get() = LinkVisualManager.getInstance().application
}
