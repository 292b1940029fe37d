/*
 * Room entity that holds only an integer key and a model string, one row per entry in model_info.
 * The id is a plain primary key without autoGenerate, so callers supply distinct ids.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for one device model that supports video calls, table model_info.
 */
@Entity(tableName = "model_info")
public class ModelDBEntity {
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "model")
    private String model;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
