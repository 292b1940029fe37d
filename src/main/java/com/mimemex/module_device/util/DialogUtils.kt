/*
 * Factory that builds a CreateRoomDialog from a context and an optional two-Int callback and
 * returns it to the caller.
 */
package com.mimemex.module_device.util

import android.content.Context

import com.mimemex.module_device.dialog.CreateRoomDialog

object DialogUtils {

    fun showCreateRoomDialog(context: Context, callback: ((Int, Int) -> Unit)?): CreateRoomDialog {
        return CreateRoomDialog(context,callback)
    }

}
