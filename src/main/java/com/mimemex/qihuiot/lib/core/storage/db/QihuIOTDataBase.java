/*
 * Room database with the single device_info table, built once per process by getInstance. It is
 * built from the application context, so no Activity is kept alive. fallbackToDestructiveMigration
 * makes a version change without a migration drop and recreate the table, losing stored devices.
 */
package com.mimemex.qihuiot.lib.core.storage.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.mimemex.qihuiot.lib.core.storage.db.dao.DeviceEntityDao;
import com.mimemex.qihuiot.lib.core.storage.db.entity.DeviceDBEntity;

/**
 * The camera library's database (qihuiot.db): the cameras bound to the user.
 */
@Database(entities = {DeviceDBEntity.class}, version = 1, exportSchema = false)
public abstract class QihuIOTDataBase extends RoomDatabase {

    private static final String DB_NAME = "qihuiot.db";

    private static volatile QihuIOTDataBase instance;

    public static QihuIOTDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (QihuIOTDataBase.class) {
                if (instance == null) {
                    // Once the instance is built, the context passed on later calls is ignored.
                    instance = Room.databaseBuilder(context.getApplicationContext(), QihuIOTDataBase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract DeviceEntityDao deviceEntityDao();
}
