package api.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mimemex.vlog.Vlog;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DataHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "info.db";
    private static final int DATABASE_VERSION = 1;

    private static DataHelper mInstance;
    // DAO cache keyed by entity class simple name
    private Map<String, Dao> mDaos = new HashMap();

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DataHelper getHelper(Context context) {
        synchronized (DataHelper.class) {
            Context appContext = context.getApplicationContext();
            if (mInstance == null) {
                synchronized (DataHelper.class) {
                    if (mInstance == null) {
                        mInstance = new DataHelper(appContext);
                    }
                }
            }
            return mInstance;
        }
    }

    /**
     * This is called when the database is first created. Usually you should call createTable statements here to create
     * the tables that will store your data.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            Vlog.e(DataHelper.class.getName(), "开始创建数据库");
            TableUtils.createTable(connectionSource, AdvertInfoMessage.class);
            TableUtils.createTable(connectionSource, UserInfoMessage.class);
            TableUtils.createTable(connectionSource, DeviceInfoMessage.class);
            TableUtils.createTable(connectionSource, FridgeAuthMessage.class);

            //插件商城用户数据表
            TableUtils.createTable(connectionSource, PluginSecretInfo.class);
            Vlog.e(DataHelper.class.getName(), "创建数据库成功");
        } catch (SQLException e) {
            Vlog.e(DataHelper.class.getName(), "创建数据库失败", e);
        }

    }

    /**
     * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
     * the various data to match the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, AdvertInfoMessage.class, true);
            TableUtils.dropTable(connectionSource, UserInfoMessage.class, true);
            TableUtils.dropTable(connectionSource, DeviceInfoMessage.class, true);
            TableUtils.dropTable(connectionSource, FridgeAuthMessage.class, true);

            //插件商城用户数据表
            TableUtils.dropTable(connectionSource, PluginSecretInfo.class, true);
            // After we drop the old databases, we create the new ones
            onCreate(db, connectionSource);
            Vlog.e(DataHelper.class.getName(), "更新数据库成功");
        } catch (SQLException e) {
            Vlog.e(DataHelper.class.getName(), "更新数据库失败", e);
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws java.sql.SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (mDaos.containsKey(className)) {
            dao = mDaos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            mDaos.put(className, dao);
        }
        return dao;
    }

    /**
     * Close the database connections and release the singleton.
     */
    @Override
    public void close() {
        super.close();
        for (String key : mDaos.keySet()) {
            Dao dao = mDaos.get(key);
        }
        mInstance = null;
    }
}
