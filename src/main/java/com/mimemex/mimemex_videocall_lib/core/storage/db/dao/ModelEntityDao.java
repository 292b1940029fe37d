/*
 * Room data access interface for the model_info table, offering replacing inserts of one row or of
 * a list, a delete of every row that returns the count removed, and an unordered read of all rows.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.ModelDBEntity;

import java.util.List;

@Dao
public interface ModelEntityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<ModelDBEntity> deviceEntities);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ModelDBEntity deviceEntities);

    @Query("DELETE FROM model_info")
    int clean();

    @Query("SELECT * FROM model_info")
    List<ModelDBEntity> getData();


}
