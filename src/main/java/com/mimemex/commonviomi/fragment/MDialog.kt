package com.mimemex.commonviomi.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message

/**
 * The message and show listener setters are no-ops, so such calls have no effect. The cancel and
 * dismiss listeners are kept, so a hosting DialogFragment still hears the dialog close.
 */
class MDialog : Dialog {

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)


    // Messages and the show listener are ignored so the dialog keeps no reference to its owner
    override fun setCancelMessage(msg: Message?) {
    }

    override fun setDismissMessage(msg: Message?) {
    }


    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(listener)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
    }
}
