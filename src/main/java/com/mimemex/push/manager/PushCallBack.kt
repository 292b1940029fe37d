package com.mimemex.push.manager

import com.lanvirel.common.abstractdevice.AbstractDevice

/**
 * Host-side hooks for routing push taps and supplying the account identifiers used to build the
 * push alias.
 */
interface PushCallBack {
    /**
     * 跳转RN
     *
     * @param link
     * @param rightIcon
     */
    fun goToRn(link: String, rightIcon: Boolean)

    /**
     * 跳转h5
     *
     * @param link
     * @param type
     */
    fun goToH5(link: String, type: String)

    /**
     * 点击设备
     *
     * @param device
     */
    fun clickDevice(device: AbstractDevice)

    /**
     * 获取小米用户id
     *
     * @return
     */
    fun getMiUserID(): String

    /**
     * 获取唯一id
     *
     * @return
     */
    fun getUniId(): String

    /**
     * 获取yid
     *
     * @return
     */
    fun getMimemexAccount(): String
}
