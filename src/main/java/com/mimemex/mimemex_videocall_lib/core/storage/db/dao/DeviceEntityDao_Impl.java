/*
 * Stores device records in the device_info table and reads them back as DeviceDBEntity objects
 * through a Room database. Writes use a reusable insert statement inside a transaction, and a
 * shared delete statement clears the whole table. Each read builds a query, runs it on the
 * database, resolves 23 column indexes by name and copies every cursor row into a new entity. The
 * insert column list, its bind order and the read mappings must change together whenever a column
 * is added, dropped or renamed. Each call acquires its own query or shared statement and releases
 * it before returning or throwing, so calls share only the database and the two statement holders.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.DeviceDBEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query method returns entities built fresh from the cursor, so callers can change them
 * without touching stored data until they are inserted again.
 */
public final class DeviceEntityDao_Impl implements DeviceEntityDao {

    /**
     * The single database behind every method here: transactions for both writes and cursors for
     * the four read methods all go through it.
     */
    private final RoomDatabase db;
    /**
     * Holds the INSERT OR REPLACE text and the binder that maps one DeviceDBEntity onto its 23
     * placeholders; insertDeviceData reuses it for every element of the list.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared DELETE statement, taken with acquire and handed back with release in cleanDeviceData
     * so the prepared statement can be reused by later calls.
     */
    private final SharedSQLiteStatement cleanDeviceDataStatement;


    /**
     * Builds both statement holders against the given database; Room prepares the SQL they return
     * from createQuery when a statement is first acquired, not here.
     */
    public DeviceEntityDao_Impl(RoomDatabase db) {
        this.db = db;

        this.insertionAdapter = new EntityInsertionAdapter<DeviceDBEntity>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that hits a uniqueness conflict replace the stored row
                // instead of failing the batch. The 23 placeholders match the 23 named columns one
                // to one, and bind fills them by that position.
                return "INSERT OR REPLACE INTO `device_info`(`id`,`channel`,`did`,`token`,`name`,`pid`,`localip`,`mac`,`ssid`,`model`,`gw_id`,`type`,`is_share`,`online`,`room`,`room_id`,`room_type`,`familyIdFinal`,`familyNameFinal`,`familyId`,`familyName`,`family_id`,`family_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceDBEntity value) {
                // Placeholder indexes are 1-based and follow the column order in createQuery
                // above, so index 1 is id, 13 is is_share and 23 is family_name.
                stmt.bindLong(1, value.getId());
                // Each nullable string property is written as SQL NULL when absent, because
                // bindString cannot take a null value.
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
                // The int from getIsShare is widened to long, the only integer bind type the
                // statement offers.
                stmt.bindLong(13, value.getIsShare());
                // The boolean is stored as 1 or 0; the read methods turn any non-zero value back
                // into true.
                stmt.bindLong(14, (long) (value.isOnline() ? 1 : 0));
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
                // Property names and column names differ from here on: getFamilyId feeds
                // familyIdFinal (18), getFamilyName feeds familyNameFinal (19), getFamilyId1 feeds
                // familyId (20) and getFamilyName2 feeds familyName (21). The read methods apply
                // the same pairing in reverse, so both sides have to be changed together.
                if (value.getFamilyId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getFamilyId());
                }
                if (value.getFamilyName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getFamilyName());
                }
                if (value.getFamilyId1() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getFamilyId1());
                }
                if (value.getFamilyName2() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getFamilyName2());
                }
                // The snake_case properties map straight onto the columns of the same name,
                // family_id (22) and family_name (23).
                if (value.getFamily_id() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getFamily_id());
                }
                if (value.getFamily_name() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getFamily_name());
                }
            }
        };
        this.cleanDeviceDataStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in device_info is removed.
                return "DELETE FROM device_info";
            }
        };
    }

    @Override
    public void insertDeviceData(List<DeviceDBEntity> list) {
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            // Marking success before endTransaction is what commits the batch; leaving it out
            // would roll back every insert.
            this.db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure so the transaction is always closed and the
            // database is not left locked for other callers.
            this.db.endTransaction();
        }
    }

    @Override
    public int cleanDeviceData() {
        // Acquired before the transaction begins, so both the success path and the catch path
        // release it after the transaction has ended.
        SupportSQLiteStatement stmt = this.cleanDeviceDataStatement.acquire();
        this.db.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            // On the success path the transaction is ended and the statement released before the
            // count is returned, the same order the catch block uses.
            this.db.endTransaction();
            this.cleanDeviceDataStatement.release(stmt);
            return result;
        } catch (Throwable th) {
            this.db.endTransaction();
            this.cleanDeviceDataStatement.release(stmt);
            throw th;
        }
    }

    @Override
    public List<DeviceDBEntity> getDeviceList() {
        // The second argument is the number of bind arguments, zero here because the SQL has no
        // placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM device_info", 0);
        Cursor _cursor = this.db.query(_statement);
        try {
            // Indexes are looked up by name once, before the loop, so the column order produced by
            // SELECT * does not matter; a missing column makes getColumnIndexOrThrow throw before
            // any row is read.
            int columnIndexOrThrow = _cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = _cursor.getColumnIndexOrThrow("channel");
            int columnIndexOrThrow3 = _cursor.getColumnIndexOrThrow("did");
            int columnIndexOrThrow4 = _cursor.getColumnIndexOrThrow("token");
            int columnIndexOrThrow5 = _cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow6 = _cursor.getColumnIndexOrThrow("pid");
            int columnIndexOrThrow7 = _cursor.getColumnIndexOrThrow("localip");
            int columnIndexOrThrow8 = _cursor.getColumnIndexOrThrow("mac");
            int columnIndexOrThrow9 = _cursor.getColumnIndexOrThrow("ssid");
            int columnIndexOrThrow10 = _cursor.getColumnIndexOrThrow("model");
            int columnIndexOrThrow11 = _cursor.getColumnIndexOrThrow("gw_id");
            int columnIndexOrThrow12 = _cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow13 = _cursor.getColumnIndexOrThrow("is_share");
            int columnIndexOrThrow14 = _cursor.getColumnIndexOrThrow("online");
            int columnIndexOrThrow15 = _cursor.getColumnIndexOrThrow("room");
            int columnIndexOrThrow16 = _cursor.getColumnIndexOrThrow("room_id");
            int columnIndexOrThrow17 = _cursor.getColumnIndexOrThrow("room_type");
            int columnIndexOrThrow18 = _cursor.getColumnIndexOrThrow("familyIdFinal");
            int columnIndexOrThrow19 = _cursor.getColumnIndexOrThrow("familyNameFinal");
            int columnIndexOrThrow20 = _cursor.getColumnIndexOrThrow("familyId");
            int columnIndexOrThrow21 = _cursor.getColumnIndexOrThrow("familyName");
            int columnIndexOrThrow22 = _cursor.getColumnIndexOrThrow("family_id");
            int columnIndexOrThrow23 = _cursor.getColumnIndexOrThrow("family_name");
            // The list is sized to the row count up front, so adding the rows does not grow it.
            List<DeviceDBEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DeviceDBEntity _item = new DeviceDBEntity();
                // The integer columns id and is_share are read with getInt, and the other text
                // columns with getString, which yields null for NULL values.
                _item.setId(_cursor.getInt(columnIndexOrThrow));
                _item.setChannel(_cursor.getString(columnIndexOrThrow2));
                _item.setDid(_cursor.getString(columnIndexOrThrow3));
                _item.setToken(_cursor.getString(columnIndexOrThrow4));
                _item.setName(_cursor.getString(columnIndexOrThrow5));
                _item.setPid(_cursor.getString(columnIndexOrThrow6));
                _item.setLocalip(_cursor.getString(columnIndexOrThrow7));
                _item.setMac(_cursor.getString(columnIndexOrThrow8));
                _item.setSsid(_cursor.getString(columnIndexOrThrow9));
                _item.setModel(_cursor.getString(columnIndexOrThrow10));
                _item.setGwId(_cursor.getString(columnIndexOrThrow11));
                _item.setType(_cursor.getString(columnIndexOrThrow12));
                _item.setIsShare(_cursor.getInt(columnIndexOrThrow13));
                // Any non-zero stored value becomes true, matching the 1 or 0 the binder writes.
                _item.setOnline(_cursor.getInt(columnIndexOrThrow14) != 0);
                _item.setRoom(_cursor.getString(columnIndexOrThrow15));
                _item.setRoomId(_cursor.getString(columnIndexOrThrow16));
                _item.setRoomType(_cursor.getString(columnIndexOrThrow17));
                // familyIdFinal is read back into setFamilyId, mirroring the bind mapping; the
                // next three lines follow the same reversed pairing.
                _item.setFamilyId(_cursor.getString(columnIndexOrThrow18));
                _item.setFamilyName(_cursor.getString(columnIndexOrThrow19));
                _item.setFamilyId1(_cursor.getString(columnIndexOrThrow20));
                _item.setFamilyName2(_cursor.getString(columnIndexOrThrow21));
                _item.setFamily_id(_cursor.getString(columnIndexOrThrow22));
                _item.setFamily_name(_cursor.getString(columnIndexOrThrow23));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query happen even when a lookup or setter
            // throws, so the pooled query object returns to Room on every path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceDBEntity getDeviceByDid(String did) {
        DeviceDBEntity _result;
        // One bind argument is declared for the single ? in the WHERE clause.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM device_info WHERE did = ?", 1);
        if (did == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, did);
        }
        Cursor _cursor = this.db.query(_statement);
        try {
            int columnIndexOrThrow = _cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = _cursor.getColumnIndexOrThrow("channel");
            int columnIndexOrThrow3 = _cursor.getColumnIndexOrThrow("did");
            int columnIndexOrThrow4 = _cursor.getColumnIndexOrThrow("token");
            int columnIndexOrThrow5 = _cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow6 = _cursor.getColumnIndexOrThrow("pid");
            int columnIndexOrThrow7 = _cursor.getColumnIndexOrThrow("localip");
            int columnIndexOrThrow8 = _cursor.getColumnIndexOrThrow("mac");
            int columnIndexOrThrow9 = _cursor.getColumnIndexOrThrow("ssid");
            int columnIndexOrThrow10 = _cursor.getColumnIndexOrThrow("model");
            int columnIndexOrThrow11 = _cursor.getColumnIndexOrThrow("gw_id");
            int columnIndexOrThrow12 = _cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow13 = _cursor.getColumnIndexOrThrow("is_share");
            int columnIndexOrThrow14 = _cursor.getColumnIndexOrThrow("online");
            int columnIndexOrThrow15 = _cursor.getColumnIndexOrThrow("room");
            int columnIndexOrThrow16 = _cursor.getColumnIndexOrThrow("room_id");
            int columnIndexOrThrow17 = _cursor.getColumnIndexOrThrow("room_type");
            int columnIndexOrThrow18 = _cursor.getColumnIndexOrThrow("familyIdFinal");
            int columnIndexOrThrow19 = _cursor.getColumnIndexOrThrow("familyNameFinal");
            int columnIndexOrThrow20 = _cursor.getColumnIndexOrThrow("familyId");
            int columnIndexOrThrow21 = _cursor.getColumnIndexOrThrow("familyName");
            int columnIndexOrThrow22 = _cursor.getColumnIndexOrThrow("family_id");
            int columnIndexOrThrow23 = _cursor.getColumnIndexOrThrow("family_name");
            // Only the first row is used; if several rows share a did, which one comes first is
            // not fixed because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new DeviceDBEntity();
                _result.setId(_cursor.getInt(columnIndexOrThrow));
                _result.setChannel(_cursor.getString(columnIndexOrThrow2));
                _result.setDid(_cursor.getString(columnIndexOrThrow3));
                _result.setToken(_cursor.getString(columnIndexOrThrow4));
                _result.setName(_cursor.getString(columnIndexOrThrow5));
                _result.setPid(_cursor.getString(columnIndexOrThrow6));
                _result.setLocalip(_cursor.getString(columnIndexOrThrow7));
                _result.setMac(_cursor.getString(columnIndexOrThrow8));
                _result.setSsid(_cursor.getString(columnIndexOrThrow9));
                _result.setModel(_cursor.getString(columnIndexOrThrow10));
                _result.setGwId(_cursor.getString(columnIndexOrThrow11));
                _result.setType(_cursor.getString(columnIndexOrThrow12));
                _result.setIsShare(_cursor.getInt(columnIndexOrThrow13));
                _result.setOnline(_cursor.getInt(columnIndexOrThrow14) != 0);
                _result.setRoom(_cursor.getString(columnIndexOrThrow15));
                _result.setRoomId(_cursor.getString(columnIndexOrThrow16));
                _result.setRoomType(_cursor.getString(columnIndexOrThrow17));
                _result.setFamilyId(_cursor.getString(columnIndexOrThrow18));
                _result.setFamilyName(_cursor.getString(columnIndexOrThrow19));
                _result.setFamilyId1(_cursor.getString(columnIndexOrThrow20));
                _result.setFamilyName2(_cursor.getString(columnIndexOrThrow21));
                _result.setFamily_id(_cursor.getString(columnIndexOrThrow22));
                _result.setFamily_name(_cursor.getString(columnIndexOrThrow23));
            } else {
                // No matching row leaves the result null instead of an empty entity, so callers
                // must check for null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DeviceDBEntity> getDeviceByDidList(String[] dids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM device_info WHERE did in (");
        int _inputSize = dids.length;
        // Writes one comma-separated ? per element: three dids turn the SQL into "SELECT * FROM
        // device_info WHERE did in (?,?,?)" and declare three bind arguments.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        // Binding runs in array order from index 1, so element i of the array fills placeholder i
        // + 1. A null element is bound as NULL, which IN never matches, and a repeated did still
        // yields its row only once.
        for (String _item : dids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        Cursor _cursor = this.db.query(_statement);
        try {
            int columnIndexOrThrow = _cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = _cursor.getColumnIndexOrThrow("channel");
            int columnIndexOrThrow3 = _cursor.getColumnIndexOrThrow("did");
            int columnIndexOrThrow4 = _cursor.getColumnIndexOrThrow("token");
            int columnIndexOrThrow5 = _cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow6 = _cursor.getColumnIndexOrThrow("pid");
            int columnIndexOrThrow7 = _cursor.getColumnIndexOrThrow("localip");
            int columnIndexOrThrow8 = _cursor.getColumnIndexOrThrow("mac");
            int columnIndexOrThrow9 = _cursor.getColumnIndexOrThrow("ssid");
            int columnIndexOrThrow10 = _cursor.getColumnIndexOrThrow("model");
            int columnIndexOrThrow11 = _cursor.getColumnIndexOrThrow("gw_id");
            int columnIndexOrThrow12 = _cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow13 = _cursor.getColumnIndexOrThrow("is_share");
            int columnIndexOrThrow14 = _cursor.getColumnIndexOrThrow("online");
            int columnIndexOrThrow15 = _cursor.getColumnIndexOrThrow("room");
            int columnIndexOrThrow16 = _cursor.getColumnIndexOrThrow("room_id");
            int columnIndexOrThrow17 = _cursor.getColumnIndexOrThrow("room_type");
            int columnIndexOrThrow18 = _cursor.getColumnIndexOrThrow("familyIdFinal");
            int columnIndexOrThrow19 = _cursor.getColumnIndexOrThrow("familyNameFinal");
            int columnIndexOrThrow20 = _cursor.getColumnIndexOrThrow("familyId");
            int columnIndexOrThrow21 = _cursor.getColumnIndexOrThrow("familyName");
            int columnIndexOrThrow22 = _cursor.getColumnIndexOrThrow("family_id");
            int columnIndexOrThrow23 = _cursor.getColumnIndexOrThrow("family_name");
            // Rows come back in SQLite's order, not the order of the dids array, and a did with no
            // row simply adds nothing to the list.
            List<DeviceDBEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DeviceDBEntity _device = new DeviceDBEntity();
                _device.setId(_cursor.getInt(columnIndexOrThrow));
                _device.setChannel(_cursor.getString(columnIndexOrThrow2));
                _device.setDid(_cursor.getString(columnIndexOrThrow3));
                _device.setToken(_cursor.getString(columnIndexOrThrow4));
                _device.setName(_cursor.getString(columnIndexOrThrow5));
                _device.setPid(_cursor.getString(columnIndexOrThrow6));
                _device.setLocalip(_cursor.getString(columnIndexOrThrow7));
                _device.setMac(_cursor.getString(columnIndexOrThrow8));
                _device.setSsid(_cursor.getString(columnIndexOrThrow9));
                _device.setModel(_cursor.getString(columnIndexOrThrow10));
                _device.setGwId(_cursor.getString(columnIndexOrThrow11));
                _device.setType(_cursor.getString(columnIndexOrThrow12));
                _device.setIsShare(_cursor.getInt(columnIndexOrThrow13));
                _device.setOnline(_cursor.getInt(columnIndexOrThrow14) != 0);
                _device.setRoom(_cursor.getString(columnIndexOrThrow15));
                _device.setRoomId(_cursor.getString(columnIndexOrThrow16));
                _device.setRoomType(_cursor.getString(columnIndexOrThrow17));
                _device.setFamilyId(_cursor.getString(columnIndexOrThrow18));
                _device.setFamilyName(_cursor.getString(columnIndexOrThrow19));
                _device.setFamilyId1(_cursor.getString(columnIndexOrThrow20));
                _device.setFamilyName2(_cursor.getString(columnIndexOrThrow21));
                _device.setFamily_id(_cursor.getString(columnIndexOrThrow22));
                _device.setFamily_name(_cursor.getString(columnIndexOrThrow23));
                _result.add(_device);
            }
            return _result;
        } finally {
            // Cleanup runs after the list is returned or after any throw, the same as in the other
            // read methods.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DeviceDBEntity> getCallDeviceList(String[] models) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM device_info WHERE model IN (");
        int _inputSize = models.length;
        // With models {"a", "b"} this yields "model IN (?,?)" and two bind arguments, so the
        // placeholder count always equals the array length.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        // Elements fill placeholders 1 to n in array order; a null element is bound as NULL and
        // cannot match any row.
        for (String _item : models) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        Cursor _cursor = this.db.query(_statement);
        try {
            int columnIndexOrThrow = _cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = _cursor.getColumnIndexOrThrow("channel");
            int columnIndexOrThrow3 = _cursor.getColumnIndexOrThrow("did");
            int columnIndexOrThrow4 = _cursor.getColumnIndexOrThrow("token");
            int columnIndexOrThrow5 = _cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow6 = _cursor.getColumnIndexOrThrow("pid");
            int columnIndexOrThrow7 = _cursor.getColumnIndexOrThrow("localip");
            int columnIndexOrThrow8 = _cursor.getColumnIndexOrThrow("mac");
            int columnIndexOrThrow9 = _cursor.getColumnIndexOrThrow("ssid");
            int columnIndexOrThrow10 = _cursor.getColumnIndexOrThrow("model");
            int columnIndexOrThrow11 = _cursor.getColumnIndexOrThrow("gw_id");
            int columnIndexOrThrow12 = _cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow13 = _cursor.getColumnIndexOrThrow("is_share");
            int columnIndexOrThrow14 = _cursor.getColumnIndexOrThrow("online");
            int columnIndexOrThrow15 = _cursor.getColumnIndexOrThrow("room");
            int columnIndexOrThrow16 = _cursor.getColumnIndexOrThrow("room_id");
            int columnIndexOrThrow17 = _cursor.getColumnIndexOrThrow("room_type");
            int columnIndexOrThrow18 = _cursor.getColumnIndexOrThrow("familyIdFinal");
            int columnIndexOrThrow19 = _cursor.getColumnIndexOrThrow("familyNameFinal");
            int columnIndexOrThrow20 = _cursor.getColumnIndexOrThrow("familyId");
            int columnIndexOrThrow21 = _cursor.getColumnIndexOrThrow("familyName");
            int columnIndexOrThrow22 = _cursor.getColumnIndexOrThrow("family_id");
            int columnIndexOrThrow23 = _cursor.getColumnIndexOrThrow("family_name");
            // An empty result gives an empty list, never null, so callers can iterate without a
            // check.
            List<DeviceDBEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DeviceDBEntity _device = new DeviceDBEntity();
                // Each row becomes a new entity built with the same column-to-property mapping as
                // the other reads, including the reversed family column pairing.
                _device.setId(_cursor.getInt(columnIndexOrThrow));
                _device.setChannel(_cursor.getString(columnIndexOrThrow2));
                _device.setDid(_cursor.getString(columnIndexOrThrow3));
                _device.setToken(_cursor.getString(columnIndexOrThrow4));
                _device.setName(_cursor.getString(columnIndexOrThrow5));
                _device.setPid(_cursor.getString(columnIndexOrThrow6));
                _device.setLocalip(_cursor.getString(columnIndexOrThrow7));
                _device.setMac(_cursor.getString(columnIndexOrThrow8));
                _device.setSsid(_cursor.getString(columnIndexOrThrow9));
                _device.setModel(_cursor.getString(columnIndexOrThrow10));
                _device.setGwId(_cursor.getString(columnIndexOrThrow11));
                _device.setType(_cursor.getString(columnIndexOrThrow12));
                _device.setIsShare(_cursor.getInt(columnIndexOrThrow13));
                _device.setOnline(_cursor.getInt(columnIndexOrThrow14) != 0);
                _device.setRoom(_cursor.getString(columnIndexOrThrow15));
                _device.setRoomId(_cursor.getString(columnIndexOrThrow16));
                _device.setRoomType(_cursor.getString(columnIndexOrThrow17));
                _device.setFamilyId(_cursor.getString(columnIndexOrThrow18));
                _device.setFamilyName(_cursor.getString(columnIndexOrThrow19));
                _device.setFamilyId1(_cursor.getString(columnIndexOrThrow20));
                _device.setFamilyName2(_cursor.getString(columnIndexOrThrow21));
                _device.setFamily_id(_cursor.getString(columnIndexOrThrow22));
                _device.setFamily_name(_cursor.getString(columnIndexOrThrow23));
                _result.add(_device);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DeviceDBEntity> getAllCallDeviceList() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM device_info", 0);
        Cursor _cursor = this.db.query(_statement);
        try {
            int columnIndexOrThrow = _cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = _cursor.getColumnIndexOrThrow("channel");
            int columnIndexOrThrow3 = _cursor.getColumnIndexOrThrow("did");
            int columnIndexOrThrow4 = _cursor.getColumnIndexOrThrow("token");
            int columnIndexOrThrow5 = _cursor.getColumnIndexOrThrow("name");
            int columnIndexOrThrow6 = _cursor.getColumnIndexOrThrow("pid");
            int columnIndexOrThrow7 = _cursor.getColumnIndexOrThrow("localip");
            int columnIndexOrThrow8 = _cursor.getColumnIndexOrThrow("mac");
            int columnIndexOrThrow9 = _cursor.getColumnIndexOrThrow("ssid");
            int columnIndexOrThrow10 = _cursor.getColumnIndexOrThrow("model");
            int columnIndexOrThrow11 = _cursor.getColumnIndexOrThrow("gw_id");
            int columnIndexOrThrow12 = _cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow13 = _cursor.getColumnIndexOrThrow("is_share");
            int columnIndexOrThrow14 = _cursor.getColumnIndexOrThrow("online");
            int columnIndexOrThrow15 = _cursor.getColumnIndexOrThrow("room");
            int columnIndexOrThrow16 = _cursor.getColumnIndexOrThrow("room_id");
            int columnIndexOrThrow17 = _cursor.getColumnIndexOrThrow("room_type");
            int columnIndexOrThrow18 = _cursor.getColumnIndexOrThrow("familyIdFinal");
            int columnIndexOrThrow19 = _cursor.getColumnIndexOrThrow("familyNameFinal");
            int columnIndexOrThrow20 = _cursor.getColumnIndexOrThrow("familyId");
            int columnIndexOrThrow21 = _cursor.getColumnIndexOrThrow("familyName");
            int columnIndexOrThrow22 = _cursor.getColumnIndexOrThrow("family_id");
            int columnIndexOrThrow23 = _cursor.getColumnIndexOrThrow("family_name");
            // The list size comes from the cursor count, so the whole table is held in memory at
            // once.
            List<DeviceDBEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DeviceDBEntity _item = new DeviceDBEntity();
                _item.setId(_cursor.getInt(columnIndexOrThrow));
                _item.setChannel(_cursor.getString(columnIndexOrThrow2));
                _item.setDid(_cursor.getString(columnIndexOrThrow3));
                _item.setToken(_cursor.getString(columnIndexOrThrow4));
                _item.setName(_cursor.getString(columnIndexOrThrow5));
                _item.setPid(_cursor.getString(columnIndexOrThrow6));
                _item.setLocalip(_cursor.getString(columnIndexOrThrow7));
                _item.setMac(_cursor.getString(columnIndexOrThrow8));
                _item.setSsid(_cursor.getString(columnIndexOrThrow9));
                _item.setModel(_cursor.getString(columnIndexOrThrow10));
                _item.setGwId(_cursor.getString(columnIndexOrThrow11));
                _item.setType(_cursor.getString(columnIndexOrThrow12));
                _item.setIsShare(_cursor.getInt(columnIndexOrThrow13));
                // Any non-zero online value becomes true, as in the other read methods.
                _item.setOnline(_cursor.getInt(columnIndexOrThrow14) != 0);
                _item.setRoom(_cursor.getString(columnIndexOrThrow15));
                _item.setRoomId(_cursor.getString(columnIndexOrThrow16));
                _item.setRoomType(_cursor.getString(columnIndexOrThrow17));
                _item.setFamilyId(_cursor.getString(columnIndexOrThrow18));
                _item.setFamilyName(_cursor.getString(columnIndexOrThrow19));
                _item.setFamilyId1(_cursor.getString(columnIndexOrThrow20));
                _item.setFamilyName2(_cursor.getString(columnIndexOrThrow21));
                _item.setFamily_id(_cursor.getString(columnIndexOrThrow22));
                _item.setFamily_name(_cursor.getString(columnIndexOrThrow23));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, the same cleanup order used
            // throughout this class.
            _cursor.close();
            _statement.release();
        }
    }
}
