/*
 * Implements the call record DAO on top of a RoomDatabase. The constructor builds one insertion
 * adapter and one shared delete statement from the database. Each write method wraps its work in a
 * transaction that commits only once setTransactionSuccessful is reached, so an exception thrown
 * before that point rolls the work back. getData runs the ordered select and copies each cursor
 * row, column by column, into a new CallRecordDBEntity. It then closes the cursor and releases the
 * query in a finally block.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.CallRecordDBEntity;

import java.util.ArrayList;
import java.util.List;

public final class CallRecordEntitiyDao_Impl implements CallRecordEntitiyDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the field-to-placeholder binding that both insert
   * methods share.
   */
  private final EntityInsertionAdapter<CallRecordDBEntity> __insertionAdapterOfCallRecordDBEntity;

  /**
   * Reusable DELETE statement; every acquire must be paired with a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClean;

  public CallRecordEntitiyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallRecordDBEntity = new EntityInsertionAdapter<CallRecordDBEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key is deleted and rewritten
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `call_record_info`(`id`,`callDuration`,`callStartTime`,`callType`,`identifier`,`isMobile`,`oppositeId`,`oppositeModel`,`oppositeName`,`answerDeviceType`,`method`,`familyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallRecordDBEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCallDuration());
        stmt.bindLong(3, value.getCallStartTime());
        stmt.bindLong(4, value.getCallType());
        if (value.getIdentifier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdentifier());
        }
        stmt.bindLong(6, value.getIsMobile());
        if (value.getOppositeId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOppositeId());
        }
        if (value.getOppositeModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOppositeModel());
        }
        if (value.getOppositeName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOppositeName());
        }
        stmt.bindLong(10, value.getAnswerDeviceType());
        stmt.bindLong(11, value.getMethod());
        if (value.getFamilyId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFamilyId());
        }
      }
    };
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM call_record_info WHERE 1 = 1";
        return _query;
      }
    };
  }

  @Override
  public void insertList(List<CallRecordDBEntity> deviceEntities) {
    // The whole list is inserted in one transaction, so a failure on any element rolls back the
    // rows already written from that list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallRecordDBEntity.insert(deviceEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(CallRecordDBEntity entity) {
    __db.beginTransaction();
    try {
      // The id from insertAndReturnId is read inside the transaction and is returned only after
      // the commit has been marked successful.
      long _result = __insertionAdapterOfCallRecordDBEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clean() {
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is 0 when the table is
      // already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public List<CallRecordDBEntity> getData() {
    final String _sql = "SELECT * FROM call_record_info ORDER BY callStartTime DESC";
    // Zero bind arguments are requested because the SQL has no placeholders; the acquired query
    // object is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent from the result, for example after a schema change.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCallDuration = _cursor.getColumnIndexOrThrow("callDuration");
      final int _cursorIndexOfCallStartTime = _cursor.getColumnIndexOrThrow("callStartTime");
      final int _cursorIndexOfCallType = _cursor.getColumnIndexOrThrow("callType");
      final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
      final int _cursorIndexOfIsMobile = _cursor.getColumnIndexOrThrow("isMobile");
      final int _cursorIndexOfOppositeId = _cursor.getColumnIndexOrThrow("oppositeId");
      final int _cursorIndexOfOppositeModel = _cursor.getColumnIndexOrThrow("oppositeModel");
      final int _cursorIndexOfOppositeName = _cursor.getColumnIndexOrThrow("oppositeName");
      final int _cursorIndexOfAnswerDeviceType = _cursor.getColumnIndexOrThrow("answerDeviceType");
      final int _cursorIndexOfMethod = _cursor.getColumnIndexOrThrow("method");
      final int _cursorIndexOfFamilyId = _cursor.getColumnIndexOrThrow("familyId");
      // The list is presized to the row count, so an empty table yields an empty list rather than
      // null.
      final List<CallRecordDBEntity> _result = new ArrayList<CallRecordDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallRecordDBEntity _item;
        _item = new CallRecordDBEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCallDuration;
        _tmpCallDuration = _cursor.getInt(_cursorIndexOfCallDuration);
        _item.setCallDuration(_tmpCallDuration);
        final long _tmpCallStartTime;
        // callStartTime is read with getLong while the other numeric columns use getInt, matching
        // the types their setters take.
        _tmpCallStartTime = _cursor.getLong(_cursorIndexOfCallStartTime);
        _item.setCallStartTime(_tmpCallStartTime);
        final int _tmpCallType;
        _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
        _item.setCallType(_tmpCallType);
        final String _tmpIdentifier;
        _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.setIdentifier(_tmpIdentifier);
        final int _tmpIsMobile;
        _tmpIsMobile = _cursor.getInt(_cursorIndexOfIsMobile);
        _item.setIsMobile(_tmpIsMobile);
        final String _tmpOppositeId;
        _tmpOppositeId = _cursor.getString(_cursorIndexOfOppositeId);
        _item.setOppositeId(_tmpOppositeId);
        final String _tmpOppositeModel;
        _tmpOppositeModel = _cursor.getString(_cursorIndexOfOppositeModel);
        _item.setOppositeModel(_tmpOppositeModel);
        final String _tmpOppositeName;
        _tmpOppositeName = _cursor.getString(_cursorIndexOfOppositeName);
        _item.setOppositeName(_tmpOppositeName);
        final int _tmpAnswerDeviceType;
        _tmpAnswerDeviceType = _cursor.getInt(_cursorIndexOfAnswerDeviceType);
        _item.setAnswerDeviceType(_tmpAnswerDeviceType);
        final int _tmpMethod;
        _tmpMethod = _cursor.getInt(_cursorIndexOfMethod);
        _item.setMethod(_tmpMethod);
        final String _tmpFamilyId;
        _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        _item.setFamilyId(_tmpFamilyId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run on return and on exception, so neither the cursor nor the pooled query
      // object stays held after a failure.
      _cursor.close();
      _statement.release();
    }
  }
}
