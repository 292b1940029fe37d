/*
 * Defines the schema for the CARD_INFO and DEVICE_PROP_JSON tables and hands out DaoSession
 * objects bound to one database. The open helpers create both tables on a fresh database, and
 * DevOpenHelper drops and recreates them on upgrade, so any stored rows are lost. The constructor
 * registers both DAO classes, which fills the config map that newSession passes on to DaoSession.
 */
package com.mimemex.devicelib.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mimemex.vlog.Vlog;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 管理表
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number sends existing databases through onUpgrade, which in DevOpenHelper wipes
     * both tables.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new table needs a line here, one in dropAllTables and a registerDaoClass call in the
        // constructor.
        CardInfoDao.createTable(db, ifNotExists);
        DevicePropJsonDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CardInfoDao.dropTable(db, ifExists);
        DevicePropJsonDao.dropTable(db, ifExists);
    }

    /**
     * 创建数据库
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb creates or upgrades the file as needed before the session, with Session
        // identity scope, is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        return session;
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Vlog.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Vlog.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a missing table from aborting the upgrade; onCreate then rebuilds
            // empty tables at the current version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up both DAO classes in daoConfigMap, so each must be registered here.
        registerDaoClass(CardInfoDao.class);
        registerDaoClass(DevicePropJsonDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
