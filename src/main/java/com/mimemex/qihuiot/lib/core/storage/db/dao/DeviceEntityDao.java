/*
 * Room DAO over device_info. It offers a bulk insert-or-replace, a delete-all that returns its
 * count, and lookups of all rows, of one row by did, or of the rows whose did is in an array.
 */
package com.mimemex.qihuiot.lib.core.storage.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mimemex.qihuiot.lib.core.storage.db.entity.DeviceDBEntity;

import java.util.List;

/**
 * Access to the stored cameras (device_info).
 */
@Dao
public interface DeviceEntityDao {

    /**
     * REPLACE keys on the id primary key, so an incoming row whose id already exists overwrites
     * the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeviceData(List<DeviceDBEntity> deviceDBList);

    /**
     * Deletes every row and returns how many were deleted.
     */
    @Query("DELETE FROM device_info")
    int cleanDeviceData();

    @Query("SELECT * FROM device_info")
    List<DeviceDBEntity> getDeviceList();

    @Query("SELECT * FROM device_info WHERE did = :did")
    DeviceDBEntity getDeviceByDid(String did);

    @Query("SELECT * FROM device_info WHERE did in (:didList)")
    List<DeviceDBEntity> getDeviceByDidList(String[] didList);
}
