/*
 * A Mi user counts as logged in exactly when MiUserManager returns a non-null OAuth result for the
 * context.
 */
package com.mimemex.module_mi.util

import android.content.Context
import com.mimemex.base.manager.MiUserManager
import com.mimemex.oauth.VioOauthResult

internal object AccountUtils {

    fun getMiUser(context: Context): VioOauthResult? {
        return MiUserManager.getMiUser(context)
    }

    fun checkMiLogin(context: Context): Boolean {
        return getMiUser(context) != null
    }

}
