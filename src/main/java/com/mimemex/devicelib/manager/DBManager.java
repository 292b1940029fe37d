/*
 * Opens the library's database once and keeps the resulting DaoSession in a static field for the
 * rest of the library.
 */
package com.mimemex.devicelib.manager;

import android.content.Context;

import com.mimemex.devicelib.greendao.DaoMaster;
import com.mimemex.devicelib.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DBManager {
    public static final String DB_NAME = "mimemex_device_lib";
    private static DaoSession mDaoSession;

    public static void initDB(Context context){
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * Returns null until initDB has run; DeviceCardManager calls this on every database lookup.
     */
    public static DaoSession getDaoSession(){
        return mDaoSession;
    }
}
