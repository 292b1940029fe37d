/*
 * ARouter provider interface found at the CONFIG_SERVICE path. It exposes a test-environment check
 * and device renaming, and the callback overload reports a RenameDeviceCode outcome.
 */
package com.mimemex.commonviomi.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.lanvirel.common.abstractdevice.AbstractDevice

interface IConfigurationService : IProvider {
    companion object {
        const val CONFIG_SERVICE: String = "/viomidevice/configuration_service"
    }

    /**
     * 判断是否是测试环境
     */
    fun isTestEnvDeviceSort(): Boolean


    /**
     * 替换设备名称
     *
     */
    fun replaceName(device: AbstractDevice, name: String)

    /**
     * 替换设备名称
     *
     */
    fun replaceName(device: AbstractDevice, name: String, callback: (RenameDeviceCode) -> Unit)
}
