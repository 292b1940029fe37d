/*
 * Concrete database behind QihuIOTDataBase, found by Room's builder through its _Impl name. It
 * builds the SQLite open helper, creates and validates the device_info schema, tracks writes to
 * that table and hands out one DeviceEntityDao. On first open createAllTables makes the table and
 * records the identity hash in room_master_table. On later opens RoomOpenHelper compares that hash
 * and runs validateMigration after any migration.
 */
package com.mimemex.qihuiot.lib.core.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mimemex.qihuiot.lib.core.storage.db.dao.DeviceEntityDao;
import com.mimemex.qihuiot.lib.core.storage.db.dao.DeviceEntityDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class QihuIOTDataBase_Impl extends QihuIOTDataBase {
  /**
   * volatile so the unlocked read in deviceEntityDao sees a DAO fully built by another thread.
   */
  private volatile DeviceEntityDao _deviceEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version and must equal version = 1 on QihuIOTDataBase. The first
    // string after the delegate must match the hash written into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror DeviceDBEntity: id is the integer primary key, is_share and online are
        // NOT NULL, and every text column accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`id` INTEGER NOT NULL, `channel` TEXT, `did` TEXT, `token` TEXT, `name` TEXT, `pid` TEXT, `localip` TEXT, `mac` TEXT, `ssid` TEXT, `model` TEXT, `gw_id` TEXT, `type` TEXT, `is_share` INTEGER NOT NULL, `online` INTEGER NOT NULL, `room` TEXT, `room_id` TEXT, `room_type` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3a164e4ad2a556511452049bacd4b572\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called by destructive migration before createAllTables; only device_info is dropped.
        _db.execSQL("DROP TABLE IF EXISTS `device_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and the callbacks run, so both see the
        // open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: in each Column the boolean marks NOT NULL and the number is the primary
        // key position, 1 for id and 0 elsewhere.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsDeviceInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDeviceInfo.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsDeviceInfo.put("did", new TableInfo.Column("did", "TEXT", false, 0));
        _columnsDeviceInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsDeviceInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDeviceInfo.put("pid", new TableInfo.Column("pid", "TEXT", false, 0));
        _columnsDeviceInfo.put("localip", new TableInfo.Column("localip", "TEXT", false, 0));
        _columnsDeviceInfo.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
        _columnsDeviceInfo.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0));
        _columnsDeviceInfo.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        // Expected even though MimemexQihuDeviceEntity has no such field; the table follows
        // DeviceDBEntity.
        _columnsDeviceInfo.put("gw_id", new TableInfo.Column("gw_id", "TEXT", false, 0));
        _columnsDeviceInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDeviceInfo.put("is_share", new TableInfo.Column("is_share", "INTEGER", true, 0));
        _columnsDeviceInfo.put("online", new TableInfo.Column("online", "INTEGER", true, 0));
        _columnsDeviceInfo.put("room", new TableInfo.Column("room", "TEXT", false, 0));
        _columnsDeviceInfo.put("room_id", new TableInfo.Column("room_id", "TEXT", false, 0));
        _columnsDeviceInfo.put("room_type", new TableInfo.Column("room_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfo = new TableInfo("device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        // Compares the columns, foreign keys and indices of the live table; any difference, such
        // as a missing room_type column, stops the open with the exception below.
        final TableInfo _existingDeviceInfo = TableInfo.read(_db, "device_info");
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle device_info(com.mimemex.qihuiot.lib.core.storage.db.entity.DeviceDBEntity).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
      }
    }, "3a164e4ad2a556511452049bacd4b572", "a95eca9e24bad8787f47f9809ea7fecf");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only device_info is watched, so observers refresh only on writes to that table.
    return new InvalidationTracker(this, "device_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves pending pages into the main file. VACUUM cannot run inside a
      // transaction, so it is skipped while a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DeviceEntityDao deviceEntityDao() {
    // Double-checked creation, locked on this database, so each database gives out a single
    // DeviceEntityDao_Impl.
    if (_deviceEntityDao != null) {
      return _deviceEntityDao;
    } else {
      synchronized(this) {
        if(_deviceEntityDao == null) {
          _deviceEntityDao = new DeviceEntityDao_Impl(this);
        }
        return _deviceEntityDao;
      }
    }
  }
}
