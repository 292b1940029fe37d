/*
 * String keys shared across screens for passing account, device and navigation values.
 */
package com.mimemex.lib_base_mimemex.constants

object CommonConstant {
    const val EXTRA_DEVICE = "device"
    const val EXTRA_HOME_MAP= "homeMap"
    const val EXTRA_SHOP = "shop"
    const val EXTRA_TO_LOGIN = "toLogin"
    const val EXTRA_ACCOUNT = "account"
    const val EXTRA_PWD = "pwd"
    const val EXTRA_RE_PWD = "rePwd"
    const val EXTRA_NICK_NAME = "nickName"

    /**
     * Generic key for one passed value, separate from the specific keys.
     */
    const val EXTRA_VALUE = "value"
    const val EXTRA_AREA_CODE = "areaCode"
    const val EXTRA_NEW_PWD = "newPwd"
    const val EXTRA_MOBILE = "mobile"
    const val EXTRA_EMAIL = "email"
    const val EXTRA_VERIFY_CODE = "verifyCode"
    /**
     * 跳转某个activity的某个fragment
     */
    const val EXTRA_FRAGMENT = "fragment"

    const val EXTRA_ACCOUNT_TYPE = "accountType"

}
