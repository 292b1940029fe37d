/*
 * Builds routes under "/module_user" for screens covering messages, user info, two login forms,
 * QR-code device authorization, registration and email codes. It also defines a user-center
 * fragment and a router service.
 */
package com.mimemex.lib_base_mimemex.router.path

object UserRouterPath {
    private const val USER = "/module_user"

    object ActivityPath {
        const val MESSAGE_AGGREGATION="$USER/MessageAggregationActivity"
        const val USER_INFO="$USER/UserInfoActivity"
        const val LOGIN_PASSWORD="$USER/LoginPassWordActivity"
        const val LOGIN_MESSAGE="$USER/LoginMessageActivity"
        /**
         * Writing ${USER} gives the same string as $USER, so this resolves to
         * "/module_user/QrcodeDeviceAuthActivity".
         */
        const val QRCODE_DEVICE="${USER}/QrcodeDeviceAuthActivity"//虎符上报相关
        const val REGISTER = "$USER/RegisterActivity"//注册
        const val GET_EMAIL_AUTH_CODE = "$USER/GetEmailAuthCodeActivity"//注册页面获取邮箱验证码界面


    }

    object FragmentPath {
        /**
         * This fragment route is "/module_user/user".
         */
        const val USER_CENTER = "$USER/user"
    }

    object ServicePath {
        const val USER_ROUTER_SERVICE="$USER/IUserRouterService"
    }
}
