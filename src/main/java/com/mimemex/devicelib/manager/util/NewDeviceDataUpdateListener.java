/*
 * Callback that NewDeviceDataManager invokes with each new Result.
 */
package com.mimemex.devicelib.manager.util;

import com.mimemex.devicelib.bean.newdevice.Result;

public interface NewDeviceDataUpdateListener {

    void update(Result result);
}
