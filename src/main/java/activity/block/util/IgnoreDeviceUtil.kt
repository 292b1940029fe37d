/*
 * Keeps the MACs of ignored devices in one shared-preferences string, with entries separated by
 * spaces. ignoreDevice appends to that string and filterIgnoreDevice splits it to drop matching
 * scan results. Filtering can only exclude what ignoreDevice stored earlier.
 */
package activity.block.util

import android.content.Context
import android.text.TextUtils

import com.mimemex.commonviomi.util.SharedPreferencesHelper
import com.mimemex.iot.data.entity.ScanCommonDevice
import com.mimemex.iot.utils.VLog

/**
 * desc ： 忽略扫描出的设备
 */
class IgnoreDeviceUtil {
    companion object{
        private const val TAG = "IgnoreDeviceUtil"
        private const val IGNORE_DEVICE_MAC = "IGNORE_MESH_DEVICE_MAC"
        /**
         * For each non-empty MAC, re-reads the stored string and appends the MAC plus a space.
         * Duplicates are appended again. For example, starting from nothing, "AA" gives "AA " and
         * "BB" then gives "AA BB ".
         */
        fun ignoreDevice(list: List<ScanCommonDevice?>, context: Context){
            list.forEach {
                val deviceMac = it?.mac
                if (!TextUtils.isEmpty(deviceMac)){
                    SharedPreferencesHelper.getInstance(context).putStringValue(
                        IGNORE_DEVICE_MAC,
                        (SharedPreferencesHelper.getInstance(context).getStringValue(
                            IGNORE_DEVICE_MAC) ?: "") + deviceMac + " "
                    )
                }
                else{
                    VLog.d(TAG, "ignoreAllDevice unknown type")
                }
            }
        }

        fun filterIgnoreDevice(
            devices: List<ScanCommonDevice>,
            context: Context
        ): MutableList<ScanCommonDevice>{
            val returnList = mutableListOf<ScanCommonDevice>()
            val ignoreMacStr =  SharedPreferencesHelper.getInstance(context).getStringValue(
                IGNORE_DEVICE_MAC) ?: ""
            // The trailing space leaves an empty last element, so "AA BB " splits to ["AA", "BB",
            // ""]. An empty store gives [""].
            val ignoreMacList = ignoreMacStr.split(" ").toList()
            devices.forEach {
                // Matching is exact and case-sensitive. A device whose mac is "" matches the empty
                // element and is dropped, while a null mac is kept.
                if (ignoreMacList.contains(it.mac).not()){
                    returnList.add(it)
                }
            }
            VLog.d(TAG, "Ignore device suc, origin device size is :  ${devices.size}. After filter size is :  ${returnList.size}")
            return returnList
        }
    }


}
