/*
 * Maps CardInfo objects to the CARD_INFO table, with the card link string as primary key and a
 * nullable JSON text column. greenDAO's AbstractDao calls bindValues to write a row, readKey and
 * readEntity to turn cursor rows back into objects, and getKey, hasKey and updateKeyAfterInsert to
 * track identity. Column order cardLink then json must agree across Properties, createTable, the
 * bind indexes 1 and 2, and the cursor offsets 0 and 1.
 */
package com.mimemex.devicelib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mimemex.devicelib.bean.CardInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CARD_INFO".
*/
public class CardInfoDao extends AbstractDao<CardInfo, String> {

    public static final String TABLENAME = "CARD_INFO";

    /**
     * Properties of entity CardInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, so reads use cursor offset + 0 and writes bind
         * index 1 for this column.
         */
        public final static Property CardLink = new Property(0, String.class, "cardLink", true, "CARD_LINK");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }


    public CardInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table on a database that already has it does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_INFO\" (" + //
                "\"CARD_LINK\" TEXT PRIMARY KEY NOT NULL ," + // 0: cardLink
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardInfo entity) {
        // Null fields are skipped rather than bound, so clearing first makes them SQL NULL instead
        // of leaving a previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String cardLink = entity.getCardLink();
        if (cardLink != null) {
            stmt.bindString(1, cardLink);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a platform SQLiteStatement; the two must
     * stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CardInfo entity) {
        stmt.clearBindings();
 
        String cardLink = entity.getCardLink();
        if (cardLink != null) {
            stmt.bindString(1, cardLink);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key sits at offset + 0; a
        // NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CardInfo readEntity(Cursor cursor, int offset) {
        CardInfo entity = new CardInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cardLink
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CardInfo entity, int offset) {
        entity.setCardLink(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CardInfo entity, long rowId) {
        // The key is the caller-supplied card link, not the SQLite row id, so rowId is not used.
        return entity.getCardLink();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CardInfo entity) {
        if(entity != null) {
            return entity.getCardLink();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardInfo entity) {
        // A CardInfo counts as keyed only once its card link is non-null.
        return entity.getCardLink() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
