/*
 * Helpers for device lists. One reorders devices in place by online state and ownership, and the
 * other checks whether two type lists match entry by entry.
 */
package com.mimemex.viomidevice.util;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.devicelib.bean.DeviceTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataUtil {


    /**
     * 设备排序
     * 在线设备包含共享设备&自拥设备
     * 在线设备优先级大于离线设备
     * 在线设备按照自拥->共享排列
     * 离线设备按照自拥->共享排列
     */

    public static void deviceSort(List<AbstractDevice> list) {
        // A null list, or a list with one entry or none, is left unchanged.
        if (list != null && list.size() > 1) {
            List<AbstractDevice> onLineList = new ArrayList<>();
            List<AbstractDevice> otherOnLineList = new ArrayList<>();
            List<AbstractDevice> offLineList = new ArrayList<>();
            List<AbstractDevice> otherOffLineList = new ArrayList<>();
            // Each device goes into exactly one of four buckets, any ownership other than MINE
            // counts as shared, and devices keep their order within a bucket.
            for (AbstractDevice device : list) {
                if (device.isOnline()) {
                    if (device.getOwnership() == Device.Ownership.MINE) {
                        onLineList.add(device);
                    } else {
                        otherOnLineList.add(device);
                    }
                } else {
                    if (device.getOwnership() == Device.Ownership.MINE) {
                        offLineList.add(device);
                    } else {
                        otherOffLineList.add(device);
                    }
                }
            }
            // The caller's own list is cleared and refilled, so references to it see the new
            // order. For example, [offline mine A, online shared B, online mine C] becomes [C, B,
            // A].
            list.clear();
            list.addAll(onLineList);
            list.addAll(otherOnLineList);
            list.addAll(offLineList);
            list.addAll(otherOffLineList);

        }
    }

    /**
     * 球体绘制view判断数据相等
     */
    public static boolean isSphereViewSame(List<DeviceTypeEntity> listNow, List<DeviceTypeEntity> listLast) {
        // Returns false when either list is null, including when both are null.
        if (listNow == null || listLast == null) {
            return false;
        }
        if (listNow.size() != listLast.size()) {
            return false;
        }
        // Entries are compared by index, so the same types in a different order are not equal.
        for (int i = 0; i < listLast.size(); i++) {
            if (!listNow.get(i).getTypeName().equals(listLast.get(i).getTypeName())) {
                return false;
            }
            if (listNow.get(i).isExist() != listLast.get(i).isExist()) {
                return false;
            }
        }
        return true;
    }
}
