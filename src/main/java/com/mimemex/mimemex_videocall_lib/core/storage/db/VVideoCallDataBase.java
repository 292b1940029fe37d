/*
 * Keeps one process-wide Room database in the file "vvideocall.db", with device, call record and
 * model tables and one DAO getter for each table. getInstance builds the database once, using
 * double-checked locking on the volatile instance field. buildDataBase adds a creation callback
 * that logs on the disk IO executor. It also chains three migrations, so a file at schema version
 * 5, 6 or 7 is raised step by step to 8. For example, a version-5 file runs 5→6, then 6→7, then
 * 7→8.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.VVideoCallExecutor;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.CallRecordEntitiyDao;
import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.DeviceEntityDao;
import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.ModelEntityDao;

/**
 * 本地数据库
 */
public abstract class VVideoCallDataBase extends RoomDatabase {

    private static final String TAG = VVideoCallDataBase.class.getName();

    /**
     * Written only inside the synchronized block in getInstance; volatile so a thread that reads
     * non-null also sees the fully built database.
     */
    private static volatile VVideoCallDataBase instance = null;

    /**
     * DEFAULT 0 is required: SQLite cannot add a NOT NULL column without a default to a table that
     * may already hold rows, and existing call records get 0 in both new columns.
     */
    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtils.i(TAG, "dbversion: " + database.getVersion() + "   5 ---> 6");
            database.execSQL("ALTER TABLE call_record_info ADD answerDeviceType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE call_record_info ADD method INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * The columns are nullable and have no default, so every existing row gets NULL in them.
     */
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtils.i(TAG, "dbversion: " + database.getVersion() + "   6 ---> 7");
            database.execSQL("ALTER TABLE device_info ADD familyId TEXT");
            database.execSQL("ALTER TABLE device_info ADD familyName TEXT");
            database.execSQL("ALTER TABLE call_record_info ADD familyId TEXT");
        }
    };

    /**
     * Reads the app type from the VVideoCallManager config, so that config must be set before a
     * version-7 file is opened.
     */
    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogUtils.i(TAG, "dbversion: " + database.getVersion() + "   7 ---> 8");
            // The family columns are named differently on TV and on other app types
            if (VVideoCallManager.getInstance().getConfig().appType == AppType.TV) {
                database.execSQL("ALTER TABLE device_info ADD familyId TEXT");
                database.execSQL("ALTER TABLE device_info ADD familyName TEXT");
            } else {
                database.execSQL("ALTER TABLE device_info ADD family_id TEXT");
                database.execSQL("ALTER TABLE device_info ADD family_name TEXT");
            }
            database.execSQL("ALTER TABLE device_info ADD familyIdFinal TEXT");
            database.execSQL("ALTER TABLE device_info ADD familyNameFinal TEXT");
        }
    };

    /**
     * The first check skips the lock once the database exists; the second check stops two threads
     * that both saw null from building two databases. Later calls return the first instance and
     * ignore the context and executor they pass.
     */
    public static VVideoCallDataBase getInstance(Context context, VVideoCallExecutor executor) {
        if (instance == null) {
            synchronized (VVideoCallDataBase.class) {
                if (instance == null) {
                    instance = buildDataBase(context, executor);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new database on every call and does not cache it, so callers that want the shared
     * instance go through getInstance. Room calls onCreate only when the file is first created,
     * not when it is upgraded by the migrations.
     */
    public static VVideoCallDataBase buildDataBase(Context context, final VVideoCallExecutor executor) {
        return Room.databaseBuilder(context,
                VVideoCallDataBase.class, "vvideocall.db").addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                super.onCreate(db);
                // The logging task runs on the disk IO executor. It fetches the database through
                // getInstance, so it logs the name and version of the shared instance rather than
                // the object this builder returns.
                executor.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        SupportSQLiteOpenHelper openHelper = VVideoCallDataBase.getInstance(context, executor).getOpenHelper();
                        LogUtils.i(TAG, "DB created " + "name:" + openHelper.getDatabaseName() + "  version:" + openHelper.getReadableDatabase().getVersion());
                    }
                });
            }
        }).addMigrations(MIGRATION_5_6).addMigrations(MIGRATION_6_7).addMigrations(MIGRATION_7_8).build();
    }

    /**
     * The subclass supplies each DAO; all three getters return a single cached object per
     * database.
     */
    public abstract DeviceEntityDao deviceEntityDao();

    public abstract CallRecordEntitiyDao callRecordEntitiyDao();

    public abstract ModelEntityDao modelEntityDao();
}
