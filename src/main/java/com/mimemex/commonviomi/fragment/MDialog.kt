package com.mimemex.commonviomi.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message

/**
 * Every message and listener setter is a no-op, so such calls, including any from a hosting
 * DialogFragment, have no effect.
 */
class MDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)


    // Messages and listeners are ignored so the dialog keeps no reference to its owner
    override fun setCancelMessage(msg: Message?) {
    }

    override fun setDismissMessage(msg: Message?) {
    }


    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
    }
}
