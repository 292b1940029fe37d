/*
 * Builds per-user data file names by putting the signed-in user's access token before a fixed
 * suffix.
 */
package com.mimemex.lib_base_mimemex.util

import android.content.Context

import com.mimemex.base.manager.MimemexUserManager

/**
 * 文件名称工具类
 */
class FileNameUtils(private val context: Context){

    /**
     * Token abc gives abcBuyDeviceList.dat; with no user, the prefix becomes the text null.
     */
    fun getBuyDeviceList(): String{
        return "${MimemexUserManager.getUser(context)?.access_token}BuyDeviceList.dat"
    }

    fun getHistorySearch(): String{
        return "${MimemexUserManager.getUser(context)?.access_token}HistorySearch.dat"
    }

    fun getWaitForDevice(): String{
        return "${MimemexUserManager.getUser(context)?.access_token}WaitForDevice.dat"
    }
}
