/*
 * Persists the device list, floor/room rankings and family list to disk through CacheDiskUtils,
 * and restores the devices and rankings into DeviceCentre through init. saveDevice and
 * saveFamilyList are throttled by timestamps kept in the singleton: calls inside the window after
 * an accepted save are dropped, and the accepted ones write on an IO thread. Devices are stored as
 * a parcelable wrap, rankings as fastjson text and families as Gson text, so each key must be read
 * back in its matching format. Failures inside the try blocks are logged and not rethrown.
 */
package com.mimemex.devicelib.manager.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.VLog;

import java.util.ArrayList;
import java.util.List;

public class DeviceCacheManager {
    private static final String TAG = "DeviceCacheManager";

    /**
     * Eagerly created singleton; the throttle timestamps below belong to it, so all callers share
     * them.
     */
    private static DeviceCacheManager instance = new DeviceCacheManager();

    private static final String DeviceCacheKey = "key_device_cache";
    private static final String FamilyListCacheKey = "key_family_list_cache";
    private static final String FloorRoomRankCacheKey = "new_key_floor_room_rank_cache";
    /**
     * Time in ms of the last accepted save. The initial 0 makes the first call always pass,
     * because the current time minus 0 is far beyond either window.
     */
    private long lastCacheFamily = 0;
    private long lastCacheDevice = 0;
    /**
     * Throttle windows in milliseconds: 10 s for the family list and 20 s for devices.
     */
    private final long FAMILY_REFRESH_INTERNAL = 10 *1000;
    private final long DEVICE_REFRESH_INTERNAL = 20 *1000;

    private DeviceCacheManager() {

    }

    public static DeviceCacheManager getInstance() {
        return instance;
    }

    /**
     * Loads devices first and then rankings on one IO task; onSuccess is empty, so this method
     * gives the caller no completion signal.
     */
    public void init() {
        ThreadUtils.executeByIo( new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                initDevice();
                initRoomDeviceRank();
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }


    private void initDevice() {
        // A null result means nothing is cached under the key, and DeviceCentre is then left
        // untouched.
        AbstractDeviceWrap abstractDeviceWrap = CacheDiskUtils.getInstance().getParcelable(DeviceCacheKey,
                AbstractDeviceWrap.CREATOR);
        if (abstractDeviceWrap != null) {
            VLog.d(TAG, "hit the cache size : " + abstractDeviceWrap.getDevices().size());
            try {
                // Only the hand-off to DeviceCentre is guarded; a failure there is logged and init
                // still goes on to load the rankings.
                DeviceCentre.getInstance().setDevices(abstractDeviceWrap.getDevices());
            } catch (Exception e) {
                VLog.d(TAG, "hit the cache error : " + e.getMessage());
            }
        }
    }

    /**
     * A throttled call returns before scheduling anything, so its rankings are dropped too. The
     * time is taken and recorded at call time, before the write is scheduled, and rankings
     * are still written when the device write fails.
     */
    public synchronized void saveDevice(final AbstractDeviceWrap deviceWrap, final List<FloorRoomRank> floorRoomRanks) {
        long nowTime = System.currentTimeMillis();
        // Example: with the last accepted save at 100000 ms, a call at 115000 gives 15000 <= 20000
        // and returns, while a call at 120001 gives 20001 and goes ahead. A gap of exactly 20000
        // is still dropped.
        if((nowTime - lastCacheDevice) <= DEVICE_REFRESH_INTERNAL ){
            VLog.d(TAG,"saveDevice < 20s return");
            return;
        }
        lastCacheDevice = nowTime;
        ThreadUtils.executeByIo( new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // The wrap and the ranking list are captured by reference and read only when the
                // task runs, so any change the caller makes in between is what gets written.
                VLog.d(TAG, "save the cache size : " + deviceWrap.getDevices().size());
                try {
                    CacheDiskUtils.getInstance().put(DeviceCacheKey, deviceWrap);
                } catch (Exception e) {
                    VLog.d(TAG, "save the cache error : " + e.getMessage());
                }
                saveRoomDeviceRank(floorRoomRanks);
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }

    private void initRoomDeviceRank() {
        try {
            // Rankings are stored as JSON text by saveRoomDeviceRank; a null or empty string skips
            // parsing.
            String cache = CacheDiskUtils.getInstance().getString(FloorRoomRankCacheKey);
            if (!TextUtils.isEmpty(cache)) {
                // fastjson does the parsing, and the Gson TypeToken only supplies the generic type
                // ArrayList of FloorRoomRank.
                ArrayList<FloorRoomRank> floorRoomRankList = JSON.parseObject(cache, new TypeToken<ArrayList<FloorRoomRank>>() {
                }.getType());
                // An empty cached list leaves DeviceCentre's rankings unchanged; parse errors fall
                // into the catch and are logged.
                if (floorRoomRankList.size() != 0) {
                    VLog.d(TAG, "hit the roomdevicerank cache size : " + floorRoomRankList.size());
                    DeviceCentre.getInstance().setFloorRoomRanks(floorRoomRankList);
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, "initRoomDeviceRank error : " + e.getMessage());
        }
    }

    private void saveRoomDeviceRank(List<FloorRoomRank> floorRoomRanks) {
        // floorRoomRanks must be non-null, because size() is called before the try.
        VLog.d(TAG, "saveRoomDeviceRank size " + floorRoomRanks.size());
        try {
            CacheDiskUtils.getInstance().put(FloorRoomRankCacheKey, JSON.toJSONString(floorRoomRanks));
        } catch (Exception e) {
            VLog.e(TAG, "saveRoomDeviceRank error" + e.getMessage());
        }
    }


    /**
     * Reads synchronously on the calling thread. It returns null for a missing, empty or
     * unparseable cache and for an empty list, so callers must check for null.
     */
    public ArrayList<Family> getFamilyList() {
        try {
            String cache = CacheDiskUtils.getInstance().getString(FamilyListCacheKey);
            if (!TextUtils.isEmpty(cache)) {
                ArrayList<Family> families = GsonUtils.fromJson(cache, new TypeToken<ArrayList<Family>>() {
                }.getType());
                if (families.size() != 0) {
                    VLog.d(TAG, "hit the family list cache size : " + families.size());
                    return families;
                }
            }
        } catch (Exception e) {
            VLog.e(TAG, "init family list  error : " + e.getMessage());
        }

        return null;
    }

    public synchronized void saveFamilyList(List<Family> families) {
        long nowTime = System.currentTimeMillis();
        // Same throttle as saveDevice with a 10 s window. For example, with the last save at 50000
        // ms, a call at 60000 gives 10000 <= 10000 and is dropped, so that list is not stored.
        if((nowTime - lastCacheFamily) <= FAMILY_REFRESH_INTERNAL ){
            VLog.d(TAG,"saveFamilyList < 10s return");
            return;
        }
        lastCacheFamily = nowTime;
        ThreadUtils.executeByIo( new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                // families is read when the IO task runs, and size() here is outside the try, so
                // the list must be non-null.
                VLog.d(TAG, "saveFamilyList size " + families.size());
                try {
                    CacheDiskUtils.getInstance().put(FamilyListCacheKey, GsonUtils.toJson(families));
                } catch (Exception e) {
                    VLog.e(TAG, "saveFamilyList error" + e.getMessage());
                }
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

    /**
     * Not throttled, and it does not reset lastCacheFamily, so a saveFamilyList within 10 s of the
     * last accepted save is still dropped after a clear.
     */
    public void clearFamilyList(){
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                try {
                    // Writes an empty string instead of removing the key; getFamilyList treats
                    // that as no cache and returns null.
                    CacheDiskUtils.getInstance().put(FamilyListCacheKey,"");
                } catch (Exception e) {
                    VLog.e(TAG, "clearFamilyList error" + e.getMessage());
                }
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {

            }
        });
    }

}
