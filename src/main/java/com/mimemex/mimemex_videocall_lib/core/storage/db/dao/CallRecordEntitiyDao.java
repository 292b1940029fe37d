/*
 * Room data access interface for the call_record_info table, offering inserts that replace a
 * clashing row, a delete of every row, and a read of all rows with the latest call start first.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.CallRecordDBEntity;

import java.util.List;

@Dao
public interface CallRecordEntitiyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<CallRecordDBEntity> deviceEntities);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CallRecordDBEntity entity);

    @Query("DELETE FROM call_record_info WHERE 1 = 1")
    int clean();

    @Query("SELECT * FROM call_record_info ORDER BY callStartTime DESC")
    List<CallRecordDBEntity> getData();

}
