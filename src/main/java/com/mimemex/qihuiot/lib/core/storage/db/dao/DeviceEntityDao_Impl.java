/*
 * Stores and reads DeviceDBEntity rows in the SQLite table device_info through a Room
 * RoomDatabase, implementing DeviceEntityDao. Writes use a reusable INSERT OR REPLACE adapter, and
 * clearing uses a reusable DELETE statement; both are built once in the constructor and run inside
 * a transaction on the shared db. The three reads acquire a pooled RoomSQLiteQuery, bind any
 * arguments and run it on db. They then copy all 17 columns of each row back into a new
 * DeviceDBEntity through its setters. In every method the cursor, statement and transaction are
 * closed, released or ended in a finally block, so an exception does not leak them.
 */
package com.mimemex.qihuiot.lib.core.storage.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mimemex.qihuiot.lib.core.storage.db.entity.DeviceDBEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Needed because the insertion adapter field is declared with a raw type, so calling insert on it
 * with a typed list raises an unchecked warning.
 */
@SuppressWarnings("unchecked")
public final class DeviceEntityDao_Impl implements DeviceEntityDao {
  /**
   * Every statement, query and transaction in this class runs against this one database instance.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT SQL and the per-field binding below. It is created once and reused for every
   * insertDeviceData call instead of being rebuilt each time.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceDBEntity;

  /**
   * Shared DELETE statement. cleanDeviceData must pair each acquire with a release, so the
   * statement can be handed out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanDeviceData;

  /**
   * The constructor only wires the two helpers to the given database. Their createQuery methods
   * supply the SQL text that is compiled when a statement is actually needed.
   */
  public DeviceEntityDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDeviceDBEntity = new EntityInsertionAdapter<DeviceDBEntity>(__db) {
      @Override
      public String createQuery() {
        // The INSERT lists 17 columns and 17 placeholders. The position of each column here must
        // equal the bind index used in bind(), so adding or reordering a column means changing
        // both places together. With OR REPLACE, a new row that conflicts with a unique constraint
        // removes the old row instead of failing.
        return "INSERT OR REPLACE INTO `device_info`(`id`,`channel`,`did`,`token`,`name`,`pid`,`localip`,`mac`,`ssid`,`model`,`gw_id`,`type`,`is_share`,`online`,`room`,`room_id`,`room_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceDBEntity value) {
        // Bind indexes are 1-based. id, is_share and online are bound without a null check. Each
        // String column binds SQL NULL when its getter returns null, because bindString does not
        // accept null. A null field is therefore stored as NULL rather than as an empty string.
        stmt.bindLong(1, value.getId());
        if (value.getChannel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannel());
        }
        if (value.getDid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDid());
        }
        if (value.getToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToken());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPid());
        }
        if (value.getLocalip() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalip());
        }
        if (value.getMac() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMac());
        }
        if (value.getSsid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSsid());
        }
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        if (value.getGwId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGwId());
        }
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        // is_share is stored as the integer the entity holds, with no conversion.
        stmt.bindLong(13, value.getIsShare());
        final int _tmp;
        // SQLite has no boolean type, so online is stored as 1 for true and 0 for false. The read
        // methods map any nonzero value back to true.
        _tmp = value.isOnline() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.getRoom() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRoom());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRoomId());
        }
        if (value.getRoomType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRoomType());
        }
      }
    };
    this.__preparedStmtOfCleanDeviceData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in device_info is removed.
        final String _query = "DELETE FROM device_info";
        return _query;
      }
    };
  }

  @Override
  public void insertDeviceData(List<DeviceDBEntity> deviceDBList) {
    // The whole list is written in one transaction. If inserting any element throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the batch back, so no row from
    // that list is kept. An empty list commits with no change. If two elements conflict on a
    // unique constraint, the later one replaces the earlier one.
    db.beginTransaction();
    try {
      __insertionAdapterOfDeviceDBEntity.insert(deviceDBList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int cleanDeviceData() {
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction. This returns it to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanDeviceData.acquire();
    db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfCleanDeviceData.release(_stmt);
    }
  }

  @Override
  public List<DeviceDBEntity> getDeviceList() {
    // There is no ORDER BY, so the order of the returned list is whatever SQLite yields and is not
    // fixed by this query.
    final String _sql = "SELECT * FROM device_info";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up by name once, before the row loop, and reused for every
      // row. If a column name is absent from the result, getColumnIndexOrThrow throws instead of
      // reading a wrong column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
      final int _cursorIndexOfLocalip = _cursor.getColumnIndexOrThrow("localip");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfSsid = _cursor.getColumnIndexOrThrow("ssid");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfGwId = _cursor.getColumnIndexOrThrow("gw_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIsShare = _cursor.getColumnIndexOrThrow("is_share");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfRoom = _cursor.getColumnIndexOrThrow("room");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
      final int _cursorIndexOfRoomType = _cursor.getColumnIndexOrThrow("room_type");
      // The list is presized from the cursor's row count. An empty table returns an empty list,
      // never null.
      final List<DeviceDBEntity> _result = new ArrayList<DeviceDBEntity>(_cursor.getCount());
      // A new entity is built per row and every field is set from its column. A NULL text column
      // arrives as a null String through getString.
      while(_cursor.moveToNext()) {
        final DeviceDBEntity _item;
        _item = new DeviceDBEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _item.setChannel(_tmpChannel);
        final String _tmpDid;
        _tmpDid = _cursor.getString(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPid;
        _tmpPid = _cursor.getString(_cursorIndexOfPid);
        _item.setPid(_tmpPid);
        final String _tmpLocalip;
        _tmpLocalip = _cursor.getString(_cursorIndexOfLocalip);
        _item.setLocalip(_tmpLocalip);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final String _tmpSsid;
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        _item.setSsid(_tmpSsid);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpGwId;
        _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        _item.setGwId(_tmpGwId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpIsShare;
        _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare);
        _item.setIsShare(_tmpIsShare);
        final boolean _tmpOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        // Reverses the 1/0 encoding: for example, 1 gives true and 0 gives false.
        _tmpOnline = _tmp != 0;
        _item.setOnline(_tmpOnline);
        final String _tmpRoom;
        _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        _item.setRoom(_tmpRoom);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _item.setRoomId(_tmpRoomId);
        final String _tmpRoomType;
        _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
        _item.setRoomType(_tmpRoomType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on both normal return and exception, so the cursor is always closed and the
      // pooled query is released for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeviceDBEntity getDeviceByDid(String did) {
    // Looks up a single device by its did value.
    final String _sql = "SELECT * FROM device_info WHERE did = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null did is bound as SQL NULL. In SQL, did = NULL is never true, so a null argument makes
    // the method return null.
    if (did == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, did);
    }
    // Query and cursor handling are the same as in getDeviceList; only the row selection differs.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
      final int _cursorIndexOfLocalip = _cursor.getColumnIndexOrThrow("localip");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfSsid = _cursor.getColumnIndexOrThrow("ssid");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfGwId = _cursor.getColumnIndexOrThrow("gw_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIsShare = _cursor.getColumnIndexOrThrow("is_share");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfRoom = _cursor.getColumnIndexOrThrow("room");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
      final int _cursorIndexOfRoomType = _cursor.getColumnIndexOrThrow("room_type");
      final DeviceDBEntity _result;
      // Only the first matching row is read. If several rows share the same did, the rest are
      // ignored. With no match the method returns null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = new DeviceDBEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _result.setChannel(_tmpChannel);
        final String _tmpDid;
        _tmpDid = _cursor.getString(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpPid;
        _tmpPid = _cursor.getString(_cursorIndexOfPid);
        _result.setPid(_tmpPid);
        final String _tmpLocalip;
        _tmpLocalip = _cursor.getString(_cursorIndexOfLocalip);
        _result.setLocalip(_tmpLocalip);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _result.setMac(_tmpMac);
        final String _tmpSsid;
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        _result.setSsid(_tmpSsid);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _result.setModel(_tmpModel);
        final String _tmpGwId;
        _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        _result.setGwId(_tmpGwId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpIsShare;
        _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare);
        _result.setIsShare(_tmpIsShare);
        final boolean _tmpOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnline);
        // Nonzero means online, the same mapping used in the list reads.
        _tmpOnline = _tmp != 0;
        _result.setOnline(_tmpOnline);
        final String _tmpRoom;
        _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        _result.setRoom(_tmpRoom);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _result.setRoomId(_tmpRoomId);
        final String _tmpRoomType;
        _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
        _result.setRoomType(_tmpRoomType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs whether the lookup found a row, found none or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceDBEntity> getDeviceByDidList(String[] didList) {
    // The SQL is built at call time because the IN list needs one placeholder per array element.
    // For example, 3 dids give "... WHERE did in (?,?,?)" with _argCount 3, and the dids are bound
    // at indexes 1, 2 and 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM device_info WHERE did in (");
    final int _inputSize = didList.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders appended above, or binding would go
    // past the acquired statement's size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The bind index starts at 1 and advances once per element, so the bind index for each array
    // element matches that element's position in the IN list.
    for (String _item : didList) {
      // A null element is bound as SQL NULL. Under IN that value never matches any row, so it adds
      // nothing to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query is run only after all placeholders are bound.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfChannel = _cursor.getColumnIndexOrThrow("channel");
      final int _cursorIndexOfDid = _cursor.getColumnIndexOrThrow("did");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
      final int _cursorIndexOfLocalip = _cursor.getColumnIndexOrThrow("localip");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfSsid = _cursor.getColumnIndexOrThrow("ssid");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfGwId = _cursor.getColumnIndexOrThrow("gw_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfIsShare = _cursor.getColumnIndexOrThrow("is_share");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfRoom = _cursor.getColumnIndexOrThrow("room");
      final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
      final int _cursorIndexOfRoomType = _cursor.getColumnIndexOrThrow("room_type");
      // The result has at most one entry per matching row. Its order follows the query, not the
      // input array. A did with no row contributes nothing, and repeating a did in the array does
      // not repeat its row.
      final List<DeviceDBEntity> _result = new ArrayList<DeviceDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The row variables are suffixed with _1 so they do not clash with the loop variable _item
        // used during binding.
        final DeviceDBEntity _item_1;
        _item_1 = new DeviceDBEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        _item_1.setChannel(_tmpChannel);
        final String _tmpDid;
        _tmpDid = _cursor.getString(_cursorIndexOfDid);
        _item_1.setDid(_tmpDid);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item_1.setToken(_tmpToken);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpPid;
        _tmpPid = _cursor.getString(_cursorIndexOfPid);
        _item_1.setPid(_tmpPid);
        final String _tmpLocalip;
        _tmpLocalip = _cursor.getString(_cursorIndexOfLocalip);
        _item_1.setLocalip(_tmpLocalip);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item_1.setMac(_tmpMac);
        final String _tmpSsid;
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid);
        _item_1.setSsid(_tmpSsid);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item_1.setModel(_tmpModel);
        final String _tmpGwId;
        _tmpGwId = _cursor.getString(_cursorIndexOfGwId);
        _item_1.setGwId(_tmpGwId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item_1.setType(_tmpType);
        final int _tmpIsShare;
        _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare);
        _item_1.setIsShare(_tmpIsShare);
        final boolean _tmpOnline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        // As in the other reads, any nonzero online value becomes true.
        _tmpOnline = _tmp_1 != 0;
        _item_1.setOnline(_tmpOnline);
        final String _tmpRoom;
        _tmpRoom = _cursor.getString(_cursorIndexOfRoom);
        _item_1.setRoom(_tmpRoom);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _item_1.setRoomId(_tmpRoomId);
        final String _tmpRoomType;
        _tmpRoomType = _cursor.getString(_cursorIndexOfRoomType);
        _item_1.setRoomType(_tmpRoomType);
        _result.add(_item_1);
      }
      // When no did matches, the list is returned empty rather than null.
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws, so the
      // pooled query is never held past this call.
      _cursor.close();
      _statement.release();
    }
  }
}
