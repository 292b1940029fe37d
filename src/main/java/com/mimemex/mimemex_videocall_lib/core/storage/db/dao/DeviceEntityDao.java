/*
 * Room data access interface for the device_info table. It offers a replacing bulk insert, a
 * filtered delete, and reads of all devices, of devices filtered by fixed identifier and model
 * values, or of devices looked up by one or several identifiers.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.DeviceDBEntity;

import java.util.List;

@Dao
public interface DeviceEntityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeviceData(List<DeviceDBEntity> deviceEntities);

    /**
     * A row is deleted only when both its identifier and its model differ from the fixed values,
     * so a row that matches either value is kept. The two call-device queries below use the same
     * filter.
     */
    @Query("DELETE FROM device_info WHERE identifier != 'b7fa2b4c' AND model != 'lumi.0x10704600'")
    int cleanDeviceData();

    @Query("SELECT * FROM device_info order by identifier desc")
    List<DeviceDBEntity> getDeviceList();

    @Query("SELECT * FROM device_info WHERE identifier != 'b7fa2b4c' AND model != 'lumi.0x10704600' order by identifier desc")
    List<DeviceDBEntity> getAllCallDeviceList();

    @Query("SELECT * FROM device_info WHERE identifier IN (:dids) AND (identifier != 'b7fa2b4c' AND model != 'lumi.0x10704600') order by identifier desc")
    List<DeviceDBEntity> getCallDeviceList(String[] dids);

    @Query("SELECT * FROM device_info WHERE identifier IN (:dids) ORDER BY instr(:dids, identifier)")
    List<DeviceDBEntity> getDeviceByDidList(String[] dids);

    @Query("SELECT * FROM device_info WHERE identifier = :did LIMIT 1")
    DeviceDBEntity getDeviceByDid(String did);
}
