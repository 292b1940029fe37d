/*
 * Maps DevicePropJson objects to the DEVICE_PROP_JSON table: a string did as primary key, a
 * non-null integer code and a nullable JSON text. AbstractDao calls bindValues to write rows,
 * readKey and readEntity to rebuild objects from cursors, and getKey, hasKey and
 * updateKeyAfterInsert for identity. Column order did, code, propJson must match across
 * Properties, createTable, bind indexes 1 to 3 and cursor offsets 0 to 2.
 */
package com.mimemex.devicelib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mimemex.devicelib.bean.DevicePropJson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEVICE_PROP_JSON".
*/
public class DevicePropJsonDao extends AbstractDao<DevicePropJson, String> {

    public static final String TABLENAME = "DEVICE_PROP_JSON";

    /**
     * Properties of entity DevicePropJson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Did = new Property(0, String.class, "did", true, "DID");
        /**
         * Declared with the primitive int type, so the column is NOT NULL and gets no null
         * handling when bound or read.
         */
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        public final static Property PropJson = new Property(2, String.class, "propJson", false, "PROP_JSON");
    }


    public DevicePropJsonDao(DaoConfig config) {
        super(config);
    }
    
    public DevicePropJsonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_PROP_JSON\" (" + //
                "\"DID\" TEXT PRIMARY KEY NOT NULL ," + // 0: did
                "\"CODE\" INTEGER NOT NULL ," + // 1: code
                "\"PROP_JSON\" TEXT);"); // 2: propJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_PROP_JSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevicePropJson entity) {
        // After clearing, skipped null fields stay SQL NULL rather than carrying the previous
        // entity's value on a reused statement.
        stmt.clearBindings();
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(1, did);
        }
        // code is always bound, widened to long, since a primitive cannot be null.
        stmt.bindLong(2, entity.getCode());
 
        String propJson = entity.getPropJson();
        if (propJson != null) {
            stmt.bindString(3, propJson);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a platform SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevicePropJson entity) {
        stmt.clearBindings();
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(1, did);
        }
        stmt.bindLong(2, entity.getCode());
 
        String propJson = entity.getPropJson();
        if (propJson != null) {
            stmt.bindString(3, propJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the did column at offset + 0; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevicePropJson readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; code is read without an isNull check because its column
        // is NOT NULL.
        DevicePropJson entity = new DevicePropJson( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // did
            cursor.getInt(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // propJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevicePropJson entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor
        // path.
        entity.setDid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.getInt(offset + 1));
        entity.setPropJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DevicePropJson entity, long rowId) {
        // The key is the caller-supplied did, so the SQLite rowId is ignored.
        return entity.getDid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DevicePropJson entity) {
        if(entity != null) {
            return entity.getDid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevicePropJson entity) {
        // An entity counts as keyed only when did is non-null.
        return entity.getDid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
