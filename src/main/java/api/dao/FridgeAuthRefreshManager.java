/*
 * Keeps a client ID per fridge MAC address in the local database through FridgeAuthDao, which is
 * created once with the application context behind a lazily built singleton. addFridgeDevice
 * derives the MAC from the client ID and replaces any earlier rows for it, getFridgeAuthClientId
 * reads one back by MAC, and clearAuthRecord removes every row.
 */
package api.dao;

import com.mimemex.commonviomi.util.log;
import com.mimemex.vlog.Vlog;

import device.WaterApplication;

import java.util.List;

public class FridgeAuthRefreshManager {
    private static FridgeAuthRefreshManager INSTANCE;

    private static final String TAG = FridgeAuthRefreshManager.class.getSimpleName();
    private FridgeAuthDao mFridgeAuthDao;

    public static FridgeAuthRefreshManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FridgeAuthRefreshManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FridgeAuthRefreshManager();
                }
            }
        }
        return INSTANCE;
    }

    public FridgeAuthRefreshManager() {
        if (mFridgeAuthDao == null) {
            mFridgeAuthDao = new FridgeAuthDao(WaterApplication.getContext());

        }
    }

    public String getFridgeAuthClientId(String mac) {
        List<FridgeAuthMessage> msgList = mFridgeAuthDao.findAllByField("mac", mac);
        if (msgList != null && msgList.size() > 0) {
            // If several rows share the MAC, the last one in the returned list wins; the method
            // returns null when none match.
            FridgeAuthMessage msg = msgList.get(msgList.size() - 1);
            return msg.getClientId();
        }
        return null;
    }

    /**
     * @param clientId
     */
    public void addFridgeDevice(String clientId) {
        // Only an ID of exactly 22 characters is accepted, and substring(0, 12) takes its first 12
        // characters as the MAC key; null or any other length is only logged.
        if (clientId != null && clientId.length() == 22) {
            log.d(TAG, "clientId =" + clientId);
            //add 冰箱的MAC，不去重导致重复问题，直接删除后添加
            String mac = clientId.substring(0, 12);
            List<FridgeAuthMessage> msgList = mFridgeAuthDao.findAllByField("mac", mac);
            if (msgList != null && msgList.size() > 0) {
                mFridgeAuthDao.deleteList(msgList);
            }
            FridgeAuthMessage authMessage = new FridgeAuthMessage();
            authMessage.setMac(mac);
            authMessage.setClientId(clientId);
            mFridgeAuthDao.createOrUpdate(authMessage);
        } else {
            Vlog.e(TAG, "clientId format error!clientId=" + clientId);
        }
    }

    public void clearAuthRecord() {
        List<FridgeAuthMessage> msgList = mFridgeAuthDao.list();
        mFridgeAuthDao.deleteList(msgList);
    }
}
