/*
 * Typed data access for DeviceInfoMessage records keyed by Integer, built on BaseDao.
 */
package api.dao;

import android.content.Context;

public class DeviceInfoDao extends BaseDao<DeviceInfoMessage, Integer> {
    public DeviceInfoDao(Context context) {
        super(context, DeviceInfoMessage.class);
    }
}
