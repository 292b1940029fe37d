package com.quavador.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the key store database file; LocalKeyStore creates its local_keys table itself.
 */
public class KeyStoreDbHelper extends SQLiteOpenHelper {
    public static final int VERSION = 1;

    public KeyStoreDbHelper(Context context, String dbName) {
        super(context, dbName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
