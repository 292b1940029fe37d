/*
 * Holds the names of data files that persist cached lists. The purchased-device and search-history
 * names carry a user-token prefix, computed once when the class is initialized; the sort file name
 * is shared.
 */
package com.mimemex.viomidevice.util;

import com.mimemex.viomidevice.common.DeviceRouter;

/**
 * @Description: 保存文件用到的名字
 */

public class FileNameUtil {
    /**
     * 购买设备列表的内存化保存
     */
    public static final String BuyDeviceList = DeviceRouter.getInstance().getMimemexToken() + "BuyDeviceList.dat";

    /**
     * 设备添加排序信息的保存
     */
    public static final String SortDeviceAddInfoFile = "SortDeviceAddInfo.dat";

    public static final String HistorySearch = DeviceRouter.getInstance().getMimemexToken() + "HistorySearch.dat";
}
