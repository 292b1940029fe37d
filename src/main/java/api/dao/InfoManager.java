/*
 * Holds one DeviceInfoDao and one UserInfoDao, built from the application context on the first
 * getInstance call, and empties their tables on request.
 */
package api.dao;

import device.WaterApplication;

/**
 * Local records of the device and user news the user has seen; cleared on logout.
 */
public class InfoManager {
    private static InfoManager INSTANCE;

    private final DeviceInfoDao mDeviceInfoDao;
    private final UserInfoDao mUserInfoDao;

    /**
     * Double-checked lock, so only the first caller builds the instance and WaterApplication's
     * context must exist by then.
     */
    public static InfoManager getInstance() {
        if (INSTANCE == null) {
            synchronized (InfoManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InfoManager();
                }
            }
        }
        return INSTANCE;
    }

    private InfoManager() {
        mDeviceInfoDao = new DeviceInfoDao(WaterApplication.getContext());
        mUserInfoDao = new UserInfoDao(WaterApplication.getContext());
    }

    public void clearDeviceNewsRecord() {
        // A failed list() yields null, which deleteList ignores, so nothing is deleted.
        mDeviceInfoDao.deleteList(mDeviceInfoDao.list());
    }

    public void clearUserNewsRecord() {
        mUserInfoDao.deleteList(mUserInfoDao.list());
    }
}
