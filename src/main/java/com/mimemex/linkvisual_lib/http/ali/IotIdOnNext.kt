/*
 * Rx consumer that forwards each DeviceInfoBean it receives to wrapper.onNext unchanged, with no
 * logging or checks.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.mimemex.linkvisual_lib.bean.DeviceInfoBean
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

import io.reactivex.rxjava3.functions.Consumer

internal class IotIdOnNext<T>(
    private val wrapper: LinkVisualWrapper<DeviceInfoBean>
) : Consumer<DeviceInfoBean> {
    override fun accept(t: DeviceInfoBean) {
        wrapper.onNext(t)
    }
}
