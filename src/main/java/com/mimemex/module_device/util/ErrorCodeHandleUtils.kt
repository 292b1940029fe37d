/*
 * Turns a packed device-connection error code into two things. DeviceConnectError splits the code
 * into a type and a detail code. handleError reduces that pair to a coarse category, and
 * handleErrorCode picks a localized message for it. Message lookup runs in three stages: generic
 * detail codes 1–5 for any type, then per-type tables in codeHandle, then a fallback in
 * showConfigErrorCodeNotHandle.
 */
package com.mimemex.module_device.util

import android.content.Context

import com.mimemex.iot.utils.DeviceConnectError
import com.mimemex.module_device.R

object ErrorCodeHandleUtils {
    /**
     * 将发现 ，配网，绑定，连接 错误码转换为统一的自定义错误码
     * 0-其他错误
     * 1-涂鸦错误码
     * 2-发现错误
     * 3-获取包错误
     * 9-配网错误
     * 12-通信错误
     * 13-查询错误
     * 15-连接错误
     */
    fun handleError(errorCode: Int): Int {
        // The result is only ever 13, 1 or -1, whatever the comment above lists.
        val errorType = DeviceConnectError.getErrorType(errorCode)
        val errorDetail = DeviceConnectError.getErrorCode(errorCode)
        // Default used when no type-specific case matches: detail 1 maps to 13 and anything else
        // to -1. For example, type 9 with detail 1 gives 13, and type 9 with detail 5 gives -1.
        val errorCodeType = if(errorDetail==1){
            13
        }else{
            -1
        }
        return when (errorType) {
            1 ->{
                when (errorDetail) {
                    101->{
                        13
                    }
                    102-> 1
                    else-> errorCodeType
                }
            }
            //           发现设备错误码
            2,
            //            获取包，配网错误码
            3,
            4,
            5,
            15 -> {
                // For example, type 3 with detail 217 gives 1, type 15 with detail 203 gives 13,
                // and type 2 with detail 999 falls to the default of -1.
                when (errorDetail) {
                    201,203->{
                        13
                    }
                    217 -> 1
                    else-> errorCodeType
                }
            }
            else -> errorCodeType
        }

    }

    /**
     * 处理错误码，返回错误码对应 文案
     */
    fun handleErrorCode(context: Context, errorCode: Int): String {
            return showConfigError(context ,errorCode)
    }

    /**
     * 展示配网错误
     */
    private fun showConfigError(context: Context, errorCode: Int): String {
        val parseType: Int = DeviceConnectError.getErrorType(errorCode)
        val parseCode: Int = DeviceConnectError.getErrorCode(errorCode)
        // Detail codes 1–5 are matched before the type is looked at, so they produce the same
        // message for every type.
        when (parseCode) {
            1 -> {
                return context.getString(R.string.connect_fail_error_title_device_not_found)
            }
            2 -> {
                return context.getString(R.string.connect_fail_error_title_sdk_fail)
            }
            3 -> {
                return context.getString(R.string.connect_fail_exception_tip)
            }
            4 -> {
                return context.getString(R.string.connect_fail_error_title_connect_wifi_fail)
            }
            5 -> {
                return context.getString(R.string.connect_fail_error_title_config_data_invalid)
            }
        }


        // When no table has the pair, the fallback is used. For example, type 2 with detail 217
        // gets no match in codeHandle because type 2 has no table there, so the fallback returns
        // the password-error text.
        return codeHandle(context, parseType, parseCode) ?: showConfigErrorCodeNotHandle(
            context,
            parseCode
        )
    }

    /**
     * Returns null when the type has no table or the detail code is not in that type's table. The
     * same detail can mean different things by type: 301 is a user-info failure for types 3/4/5/15
     * but a send-command failure for types 12/13.
     */
    private fun codeHandle(context: Context, parseType: Int, parseCode: Int): String? {
        // 涂鸦错误
        if (parseType == 1) {
            when (parseCode) {
                101, 102, 104, 105, 106, 107 -> {
                    return context.getString(R.string.connect_fail_error_title_data_exception)
                }
                103 -> {
                    return context.getString(R.string.connect_fail_error_title_bind_by_other)
                }
                108 -> {
                    return context.getString(R.string.device_connect_tip_poll_device_bind_result_timeout)
                }
            }
        }
        //  配网错误
        else if (parseType == 9) {
            when (parseCode) {
                401 -> {
                    return   context.getString(R.string.connect_fail_error_title_generate_qrcode_fail)
                }
                402 -> {
                    return context.getString(R.string.connect_fail_error_title_network_connection_exception)
                }
                403 -> {
                    return context.getString(R.string.connect_fail_error_title_get_token_fail)
                }
                404 -> {
                    return  context.getString(R.string.connect_fail_error_title_info_authorization_fail)
                }
                405 -> {
                    return context.getString(R.string.connect_fail_error_title_config_data_invalid)
                }
                406 -> {
                    return   context.getString(R.string.config_network_bind_failed)
                }
            }
        }
        //  蓝牙相关 错误
        else if (parseType == 15 || parseType == 3
            || parseType == 4  || parseType == 5
        ) {
            when (parseCode) {
                201 -> {
                    return    context.getString(R.string.connect_fail_error_title_bluetooth_connect_fail)
                }
                202 -> {
                    return   context.getString(R.string.device_connect_tip_blue_data_error)
                }
                203 -> {
                    return context.getString(R.string.connect_fail_error_title_bluetooth_disconnect)
                }
                204 -> {
                    return    context.getString(R.string.connect_fail_error_title_bluetooth_unable)
                }
                205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215 -> {
                    return context.getString(R.string.connect_fail_error_title_data_exception)
                }
                216 -> {
                    return   context.getString(R.string.connect_fail_error_title_connect_wifi_fail)
                }
                217 -> {
                    return    context.getString(R.string.connect_fail_error_title_pwd_error)
                }
                218 -> {
                    return context.getString(R.string.connect_fail_error_title_router_network_exception)
                }
                219 -> {
                    return  context.getString(R.string.connect_fail_error_title_5g_wifi)
                }
                220 -> {
                    return    context.getString(R.string.device_connect_search_device_timeout)
                }
                221, 222 -> {
                    return  context.getString(R.string.connect_fail_error_title_data_exception)
                }
                223, 224 -> {
                    return  context.getString(R.string.connect_fail_error_title_data_exception)
                }
                225 -> {
                    return   context.getString(R.string.device_connect_tip_search_wifi_failed)
                }
                300 -> {
                    return    context.getString(R.string.connect_fail_error_title_get_device_state_fail)
                }
                301 -> {
                    return  context.getString(R.string.device_connect_tip_get_userinfo_failed)
                }
                302 -> {
                    return    context.getString(R.string.connect_fail_error_title_get_device_state_fail)
                }
            }
        }//通信
        else if (parseType == 12//查询
            || parseType == 13
        ) {
            when (parseCode) {
                301 -> {
                    return   context.getString(R.string.connect_fail_error_title_send_command_fail)
                }
                302 -> {
                    return   context.getString(R.string.device_connect_tip_get_devce_data_timeout)
                }
            }
        }
        return null
    }


    /**
     * Detail 217 gives the password-error text no matter which type it came with. Every other
     * unmatched code gets the generic failure-page title.
     */
    private fun showConfigErrorCodeNotHandle(context: Context, parseCode: Int): String {
        return if (parseCode == 217)
            context.getString(R.string.connect_fail_error_title_pwd_error)
        else context.getString(R.string.connect_fail_exception_page_title)
    }
}
