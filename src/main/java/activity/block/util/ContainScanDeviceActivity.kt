/*
 * Collects the Class objects of three device-adding screens into a set, so callers can test an
 * activity class for membership.
 */
package activity.block.util

import com.mimemex.module_device.ui.activity.AddDeviceListActivity
import com.mimemex.module_device.ui.activity.DeviceAddResetActivity
import com.mimemex.module_device.ui.activity.ScanNearByActivity

/**
 * desc ： 包含扫描设备页面的activity集合
 */
class ContainScanDeviceActivity {
    companion object{
        /**
         * Builds a fresh HashSet on every call, with no defined order.
         */
        fun getAllScanDeviceActivity(): Set<Any> = hashSetOf(
            AddDeviceListActivity::class.java,
            ScanNearByActivity::class.java,
            DeviceAddResetActivity::class.java
        )
    }
}
