/*
 * Backs VVideoCallDataBase with a concrete database. Its open helper creates, drops and checks the
 * device_info, call_record_info and model_info tables at schema version 8. Room calls
 * createOpenHelper while the database starts up. When the file opens, RoomOpenHelper runs
 * createAllTables for a new file, or runs the migrations and then validateMigration for an older
 * file. The three tables are registered with the invalidation tracker, and each DAO is created
 * lazily once and then shared by every caller.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.CallRecordEntitiyDao;
import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.CallRecordEntitiyDao_Impl;
import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.DeviceEntityDao;
import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.DeviceEntityDao_Impl;
import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.ModelEntityDao;
import com.mimemex.mimemex_videocall_lib.core.storage.db.dao.ModelEntityDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class VVideoCallDataBase_Impl extends VVideoCallDataBase {
  /**
   * Stays null until the first deviceEntityDao call; volatile so the unlocked read in the getter
   * sees a fully constructed DAO.
   */
  private volatile DeviceEntityDao _deviceEntityDao;

  private volatile CallRecordEntitiyDao _callRecordEntitiyDao;

  private volatile ModelEntityDao _modelEntityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 8 given to the delegate must equal the last migration's end version. The two
    // strings at the end are the identity hash this schema expects and a legacy hash that
    // RoomOpenHelper also accepts when it checks the stored value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns and types must match validateMigration exactly, because new and migrated
        // databases are checked against the same layout. device_info holds both
        // familyId/familyName and family_id/family_name, so a fresh install has either naming that
        // MIGRATION_7_8 may add.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`id` INTEGER NOT NULL, `channel` TEXT, `did` TEXT, `token` TEXT, `name` TEXT, `pid` TEXT, `localip` TEXT, `mac` TEXT, `ssid` TEXT, `model` TEXT, `gw_id` TEXT, `type` TEXT, `is_share` INTEGER NOT NULL, `online` INTEGER NOT NULL, `room` TEXT, `room_id` TEXT, `room_type` TEXT, `familyIdFinal` TEXT, `familyNameFinal` TEXT, `familyId` TEXT, `familyName` TEXT, `family_id` TEXT, `family_name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_record_info` (`id` INTEGER NOT NULL, `callDuration` INTEGER NOT NULL, `callStartTime` INTEGER NOT NULL, `callType` INTEGER NOT NULL, `identifier` TEXT, `isMobile` INTEGER NOT NULL, `oppositeId` TEXT, `oppositeModel` TEXT, `oppositeName` TEXT, `answerDeviceType` INTEGER NOT NULL, `method` INTEGER NOT NULL, `familyId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `model_info` (`id` INTEGER NOT NULL, `model` TEXT, PRIMARY KEY(`id`))");
        // Row 42 of room_master_table stores the identity hash. On later opens RoomOpenHelper
        // reads it back and throws if it differs from the expected hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b1570c109f10e5ea5388810d18fa7147\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table is left in place for
        // RoomOpenHelper to rewrite.
        _db.execSQL("DROP TABLE IF EXISTS `device_info`");
        _db.execSQL("DROP TABLE IF EXISTS `call_record_info`");
        _db.execSQL("DROP TABLE IF EXISTS `model_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder, such as the logging callback in
        // VVideoCallDataBase, and is null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the tracker setup and the user onOpen callbacks work with
        // an already attached database.
        mDatabase = _db;
        // Prepares the tracking state the InvalidationTracker needs before it can notice writes to
        // the three tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column records name, SQL type, not-null flag and primary-key position: 1 for id, 0
        // for every other column. The map capacity equals the column count, here 23.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(23);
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
        _columnsDeviceInfo.put("gw_id", new TableInfo.Column("gw_id", "TEXT", false, 0));
        _columnsDeviceInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDeviceInfo.put("is_share", new TableInfo.Column("is_share", "INTEGER", true, 0));
        _columnsDeviceInfo.put("online", new TableInfo.Column("online", "INTEGER", true, 0));
        _columnsDeviceInfo.put("room", new TableInfo.Column("room", "TEXT", false, 0));
        _columnsDeviceInfo.put("room_id", new TableInfo.Column("room_id", "TEXT", false, 0));
        _columnsDeviceInfo.put("room_type", new TableInfo.Column("room_type", "TEXT", false, 0));
        _columnsDeviceInfo.put("familyIdFinal", new TableInfo.Column("familyIdFinal", "TEXT", false, 0));
        _columnsDeviceInfo.put("familyNameFinal", new TableInfo.Column("familyNameFinal", "TEXT", false, 0));
        _columnsDeviceInfo.put("familyId", new TableInfo.Column("familyId", "TEXT", false, 0));
        _columnsDeviceInfo.put("familyName", new TableInfo.Column("familyName", "TEXT", false, 0));
        _columnsDeviceInfo.put("family_id", new TableInfo.Column("family_id", "TEXT", false, 0));
        _columnsDeviceInfo.put("family_name", new TableInfo.Column("family_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfo = new TableInfo("device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        // TableInfo.read loads the real layout from SQLite, and equals compares columns, foreign
        // keys and indices. A migration that leaves out a column, adds an extra one, or gets a
        // type or nullability wrong fails here, and the message shows both layouts.
        final TableInfo _existingDeviceInfo = TableInfo.read(_db, "device_info");
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle device_info(com.mimemex.mimemex_videocall_lib.core.storage.db.entity.DeviceDBEntity).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
        // Twelve expected columns for call_record_info, including the three added by MIGRATION_5_6
        // and MIGRATION_6_7.
        final HashMap<String, TableInfo.Column> _columnsCallRecordInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsCallRecordInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCallRecordInfo.put("callDuration", new TableInfo.Column("callDuration", "INTEGER", true, 0));
        _columnsCallRecordInfo.put("callStartTime", new TableInfo.Column("callStartTime", "INTEGER", true, 0));
        _columnsCallRecordInfo.put("callType", new TableInfo.Column("callType", "INTEGER", true, 0));
        _columnsCallRecordInfo.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0));
        _columnsCallRecordInfo.put("isMobile", new TableInfo.Column("isMobile", "INTEGER", true, 0));
        _columnsCallRecordInfo.put("oppositeId", new TableInfo.Column("oppositeId", "TEXT", false, 0));
        _columnsCallRecordInfo.put("oppositeModel", new TableInfo.Column("oppositeModel", "TEXT", false, 0));
        _columnsCallRecordInfo.put("oppositeName", new TableInfo.Column("oppositeName", "TEXT", false, 0));
        _columnsCallRecordInfo.put("answerDeviceType", new TableInfo.Column("answerDeviceType", "INTEGER", true, 0));
        _columnsCallRecordInfo.put("method", new TableInfo.Column("method", "INTEGER", true, 0));
        _columnsCallRecordInfo.put("familyId", new TableInfo.Column("familyId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallRecordInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallRecordInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallRecordInfo = new TableInfo("call_record_info", _columnsCallRecordInfo, _foreignKeysCallRecordInfo, _indicesCallRecordInfo);
        // Example: if MIGRATION_5_6 had added answerDeviceType as nullable, this read would report
        // notNull false while the expected column says true, and the throw below would stop the
        // open.
        final TableInfo _existingCallRecordInfo = TableInfo.read(_db, "call_record_info");
        if (! _infoCallRecordInfo.equals(_existingCallRecordInfo)) {
          throw new IllegalStateException("Migration didn't properly handle call_record_info(com.mimemex.mimemex_videocall_lib.core.storage.db.entity.CallRecordDBEntity).\n"
                  + " Expected:\n" + _infoCallRecordInfo + "\n"
                  + " Found:\n" + _existingCallRecordInfo);
        }
        // model_info is checked the same way, with only an id key and a nullable model column.
        final HashMap<String, TableInfo.Column> _columnsModelInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsModelInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsModelInfo.put("model", new TableInfo.Column("model", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModelInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModelInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModelInfo = new TableInfo("model_info", _columnsModelInfo, _foreignKeysModelInfo, _indicesModelInfo);
        final TableInfo _existingModelInfo = TableInfo.read(_db, "model_info");
        if (! _infoModelInfo.equals(_existingModelInfo)) {
          throw new IllegalStateException("Migration didn't properly handle model_info(com.mimemex.mimemex_videocall_lib.core.storage.db.entity.ModelDBEntity).\n"
                  + " Expected:\n" + _infoModelInfo + "\n"
                  + " Found:\n" + _existingModelInfo);
        }
      }
    }, "b1570c109f10e5ea5388810d18fa7147", "a56b82fed11638c24a819fe9ff81ec3d");
    // The helper uses the file name from the builder, "vvideocall.db", and the RoomOpenHelper
    // callback that holds the create, migrate and validate steps above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so it decides which SQLite
    // implementation is opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches only these names, so they must match the table names in createAllTables.
    return new InvalidationTracker(this, "device_info", "call_record_info", "model_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction; if any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls the deletes back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device_info`");
      _db.execSQL("DELETE FROM `call_record_info`");
      _db.execSQL("DELETE FROM `model_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This cleanup runs in finally, even after a failed delete. The full WAL checkpoint writes
      // logged pages into the main file first, and VACUUM is skipped while an outer transaction is
      // still open because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DeviceEntityDao deviceEntityDao() {
    // Fast path with no lock once the field is set; the check repeated under this stops concurrent
    // first callers from creating two DeviceEntityDao_Impl objects.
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

  @Override
  public CallRecordEntitiyDao callRecordEntitiyDao() {
    // Same lazy, lock-guarded creation as deviceEntityDao, so every caller gets the same call
    // record DAO.
    if (_callRecordEntitiyDao != null) {
      return _callRecordEntitiyDao;
    } else {
      synchronized(this) {
        if(_callRecordEntitiyDao == null) {
          _callRecordEntitiyDao = new CallRecordEntitiyDao_Impl(this);
        }
        return _callRecordEntitiyDao;
      }
    }
  }

  @Override
  public ModelEntityDao modelEntityDao() {
    // Same pattern for model_info: one ModelEntityDao_Impl per database, created on first request.
    if (_modelEntityDao != null) {
      return _modelEntityDao;
    } else {
      synchronized(this) {
        if(_modelEntityDao == null) {
          _modelEntityDao = new ModelEntityDao_Impl(this);
        }
        return _modelEntityDao;
      }
    }
  }
}
