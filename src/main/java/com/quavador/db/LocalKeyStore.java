/*
 * Stores string key/value pairs in an SQLite table named local_keys through KeyStoreDbHelper. Each
 * operation opens a writable database, does its work and closes it in a finally block, so no
 * connection stays open between calls. Failures are swallowed: put then stores nothing and get
 * returns "". After close the helper is gone, so later puts do nothing and gets return "".
 */
package com.quavador.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavador.bus3.BusLogger;

public class LocalKeyStore {
    public KeyStoreDbHelper dbHelper = null;
    /**
     * Holds only the handle of the operation in progress; it is reopened at the start of each
     * call.
     */
    public SQLiteDatabase database = null;
    public static String TAG = "AI-DataBase";


    /**
     * Creates the table up front so later reads and writes can assume it exists.
     */
    public LocalKeyStore(Context context, String dbName) {
        dbHelper = new KeyStoreDbHelper(context, dbName);
        createTable();
    }

    /**
     * 关闭数据库
     */
    private void closeDatabase() {
        try {
            database.close();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化数据库表
     */
    private void createTable() {
        openDatabase();
        try {
            // The unique constraint on the key column keeps one row per key, which lets put
            // overwrite an existing value.
            String sql_key_store = "CREATE TABLE IF NOT EXISTS local_keys (_local_key TEXT unique, _local_value TEXT)";
            database.execSQL(sql_key_store);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * 打开数据库连接.
     */
    private void openDatabase() {
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception ex) {
        }
    }

    /**
     * 插入字符串KV
     */
    public void put(String key, String value) {
        // Writing an existing key replaces its row, so the last value put wins.
        openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("_local_key", key);
            values.put("_local_value", value);
            BusLogger.debug(TAG, "update key = " + key + ", value = " + value);
            // 5: replace the existing row on conflict
            database.insertWithOnConflict("local_keys", null, values, 5);
            values.clear();
        } catch (Exception ex) {
        } finally {
            closeDatabase();
        }

    }

    /**
     * 查找字符串KV
     */
    public String get(String key) {
        // Returns "" both for a key that is not stored and for any database error, so callers
        // cannot tell the two apart.
        openDatabase();
        String result = "";
        try {
            Cursor cursor = database.query("local_keys", new String[]{"_local_key", "_local_value"},
                    "_local_key = ?", new String[]{key}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex("_local_value"));
            }
            cursor.close();
            return result;
        } catch (Exception ex) {
            return result;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Nulls both references even if closing throws, which leaves later operations failing quietly
     * inside their own try blocks.
     */
    public void close() {
        try {
            dbHelper.close();
            database.close();
        } catch (Exception ex) {

        } finally {
            dbHelper = null;
            database = null;
        }
    }
}
