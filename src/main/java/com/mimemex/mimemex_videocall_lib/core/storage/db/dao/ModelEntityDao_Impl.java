/*
 * Implements the model DAO on a RoomDatabase. The constructor builds an insertion adapter and a
 * shared delete statement. Each write is wrapped in a transaction that commits only after
 * setTransactionSuccessful. The read copies each cursor row into a new ModelDBEntity. The
 * single-row insert uses the plain adapter insert, so it does not report the new row id.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.ModelDBEntity;

import java.util.ArrayList;
import java.util.List;

public final class ModelEntityDao_Impl implements ModelEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ModelDBEntity> __insertionAdapterOfModelDBEntity;

  private final SharedSQLiteStatement __preparedStmtOfClean;

  public ModelEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelDBEntity = new EntityInsertionAdapter<ModelDBEntity>(__db) {
      @Override
      public String createQuery() {
        // Only two columns are written, and id is always bound as a number.
        return "INSERT OR REPLACE INTO `model_info`(`id`,`model`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelDBEntity value) {
        stmt.bindLong(1, value.getId());
        // A null model binds SQL NULL in slot 2.
        if (value.getModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModel());
        }
      }
    };
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM model_info";
        return _query;
      }
    };
  }

  @Override
  public void insertList(List<ModelDBEntity> deviceEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelDBEntity.insert(deviceEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ModelDBEntity deviceEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelDBEntity.insert(deviceEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clean() {
    // The statement is acquired outside the transaction and released in finally after the
    // transaction ends, so it goes back for reuse even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public List<ModelDBEntity> getData() {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them, and callers
    // cannot count on insertion order.
    final String _sql = "SELECT * FROM model_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final List<ModelDBEntity> _result = new ArrayList<ModelDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ModelDBEntity _item;
        _item = new ModelDBEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run on success and on exception, so the cursor and the pooled query object
      // are not left held.
      _cursor.close();
      _statement.release();
    }
  }
}
