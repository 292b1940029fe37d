/*
 * Key-value store for local settings: values persist in a LocalKeyStore database, fronted by a
 * static in-memory map shared by every caller. The lazily created singleton reads through the map
 * and fills it from storage, and writes go to the map and, when asked, to storage. Typed getters
 * parse the stored text and fall back to a default. migrateLegacyKeys copies keys once from a
 * keys.json file or from shared preferences and then records a flag so later runs skip it. release
 * closes storage and drops the instance, so the next getInstance opens a fresh one.
 */
package com.quavador.node;

import android.text.TextUtils;

import com.quavador.util2.AppContext;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libcomm.business.LocalKeys;
import com.quavador.bus3.BusLogger;
import com.quavador.prefs.PrefsManager;
import com.quavador.db.LocalKeyStore;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalKeysStore
{
  public static final String TAG = "LocalKeysUtil";
  /**
   * volatile lets the double-checked locking in getInstance hand other threads a fully built
   * instance.
   */
  public static volatile LocalKeysStore instance;
  public static final int MODE_LUA = 1;
  public static final int MODE_SHARED_PREF = 2;
  public static Map<String, String> cache = new ConcurrentHashMap<>();
  public LocalKeyStore storage;
  
  public LocalKeysStore()
  {
    // The map is static, so building a new store empties values cached by a released one.
    cache.clear();
    this.storage = new LocalKeyStore(AppContext.getContext(), "local_keys");
  }
  
  public static Map getCache()
  {
    return cache;
  }
  
  public static LocalKeysStore getInstance()
  {
    LocalKeysStore localKeysStore = instance;
    if (localKeysStore == null) {
      synchronized (LocalKeysStore.class)
      {
        localKeysStore = instance;
        if (localKeysStore == null)
        {
          localKeysStore = new LocalKeysStore();
          instance = localKeysStore;
        }
      }
    }
    return localKeysStore;
  }
  
  public void migrateLegacyKeys()
  {
    new LegacyKeyMigrator().migrate();
  }
  
  public synchronized void release()
  {
    cache.clear();
    instance = null;
    this.storage.close();
  }
  
  public synchronized void put(String key, Object value)
  {
    put(key, value, true);
  }
  
  public synchronized void put(String key, Object value, boolean persist)
  {
    String text = "";
    // Values are stored as their toString text and null as an empty string, which readers treat as
    // unset and replace with their default.
    if (value != null) {
      text = value.toString();
    }
    saveValue(key, text, persist);
  }
  
  public synchronized String get(String key)
  {
    return get(key, "");
  }
  
  private String readValue(String key)
  {
    String value = cache.get(key);
    // Only an absent cache entry counts as a miss. Empty storage results are not cached, so such
    // keys hit the database on every read.
    if (value == null)
    {
      value = this.storage.get(key);
      if (!TextUtils.isEmpty(value)) {
        cache.put(key, value);
      }
    }
    BusLogger.verboseObjs(TAG, "read", key, value);
    return value;
  }
  
  public synchronized String get(String key, String defValue)
  {
    String value = readValue(key);
    // A stored empty string and an absent key look the same here: both return defValue.
    if (!TextUtils.isEmpty(value)) {
      defValue = value;
    }
    BusLogger.verboseObjs(TAG, key, defValue);
    return defValue;
  }
  
  public int getInt(String key, int defValue)
  {
    return get(key, defValue);
  }

  public float getFloat(String key, float defValue)
  {
    return get(key, defValue);
  }

  public synchronized int get(String key, int defValue)
  {
    String value = readValue(key);
    if (TextUtils.isEmpty(value)) {
      return defValue;
    }
    // Text that is not a whole number in int range, such as "12.5" or "3000000000", keeps
    // defValue.
    try
    {
      defValue = Integer.valueOf(value);
    }
    catch (Exception e)
    {
      // not a number: keep the default
    }
    return defValue;
  }
  
  public synchronized long get(String key, long defValue)
  {
    String value = readValue(key);
    if (TextUtils.isEmpty(value)) {
      return defValue;
    }
    try
    {
      defValue = Long.valueOf(value);
    }
    catch (Exception e)
    {
      // not a number: keep the default
    }
    return defValue;
  }
  
  public synchronized float get(String key, float defValue)
  {
    String value = readValue(key);
    if (TextUtils.isEmpty(value)) {
      return defValue;
    }
    try
    {
      defValue = Float.valueOf(value);
    }
    catch (Exception e)
    {
      // not a number: keep the default
    }
    return defValue;
  }
  
  public synchronized boolean get(String key, boolean defValue)
  {
    String value = readValue(key);
    if (TextUtils.isEmpty(value)) {
      return defValue;
    }
    // Only the exact lowercase text "true" is true; "TRUE", "1" or "yes" give false, not defValue.
    return TextUtils.equals("true", value);
  }
  
  public void saveValue(String key, String value, boolean persist)
  {
    // The map is written even when persist is false, so such a value is read back until release or
    // process exit, after which reads go to storage.
    cache.put(key, value);
    if (persist) {
      this.storage.put(key, value);
    }
    BusLogger.verboseObjs(TAG, "save", key, value, "" + persist);
  }
  
  private class LegacyKeyMigrator
  {
    public JSONObject keysJson;
    // 1: read from the lua keys.json, 2: read from shared preferences
    public int mode = MODE_LUA;
    
    LegacyKeyMigrator() {}
    
    public void migrate()
    {
      try
      {
        // The flag reads as true only after a completed run wrote "true" at the end of this
        // method.
        boolean migrated = LocalKeysStore.this.get("/local_keys/lua2java", false);
        BusLogger.debug(TAG, "hasDbDate = " + migrated);
        if (migrated) {
          return;
        }
        // The shared-preferences marker takes precedence; keys.json is read only when that marker
        // is not "true".
        if (TextUtils.equals(PrefsManager.getInstance().getString("/local_keys/lua2java"), "true"))
        {
          this.mode = MODE_SHARED_PREF;
        }
        else
        {
          String keysText = FileIOUtils.readFile2String(PlayerConfig.getInstance().getDataPath(new String[] { "keys.json" }));
          BusLogger.debug(TAG, "LuaToJava keysJson = " + keysText);
          // With no keys.json text keysJson stays null, readLuaKey copies nothing, and the flag is
          // still written below, so migration is not retried.
          if (!TextUtils.isEmpty(keysText))
          {
            this.keysJson = new JSONObject(keysText);
            BusLogger.debug(TAG, "mKeysJsonObject = " + this.keysJson.toString());
          }
        }
        migrateClassKeys(LocalKeys.Daemon.class);
        migrateClassKeys(LocalKeys.Auth.class);
        migrateClassKeys(LocalKeys.Update.class);
        migrateClassKeys(LocalKeys.Tts.class);
        migrateClassKeys(LocalKeys.Dms.class);
        migrateClassKeys(LocalKeys.Wakeup.class);
        migrateClassKeys(LocalKeys.Asr.class);
        migrateClassKeys(LocalKeys.Upload.class);
        BusLogger.debug(TAG, "LuaToJava mCacheMap = " + LocalKeysStore.cache.toString());
        LocalKeysStore.this.put("/local_keys/lua2java", true);
      }
      catch (JSONException e)
      {
        // A JSONException from keys.json skips the flag write, so the whole migration runs again
        // on the next call.
        AIJavaException.printException(e);
      }
    }
    
    public void readSharedPrefKey(String key)
    {
      String value = PrefsManager.getInstance().getString(key);
      BusLogger.debug(TAG, "spReadAndSave key = " + key + ", value = " + value);
      // Empty or missing preference values are not copied, so storage keeps whatever it held for
      // that key.
      if (!TextUtils.isEmpty(value)) {
        LocalKeysStore.this.put(key, value, true);
      }
    }
    
    public void migrateClassKeys(Class keysClass)
    {
      for (Field field : keysClass.getDeclaredFields())
      {
        try
        {
          // Each field's value is the key string; Field.get ignores its argument for static
          // fields, while instance or null-valued fields throw and are skipped.
          String key = field.get(field.getName()).toString();
          if (this.mode == MODE_LUA) {
            readLuaKey(key);
          } else if (this.mode == MODE_SHARED_PREF) {
            readSharedPrefKey(key);
          }
        }
        catch (Exception e)
        {
          // fields that cannot be read as key constants are skipped
        }
      }
    }
    
    public void readLuaKey(String key)
    {
      // Turns a store key into the keys.json member name; for example, "/local_keys/asr/res"
      // becomes "asr.res".
      String jsonName = key.replace("/local_keys/", "");
      if (jsonName.contains("/")) {
        jsonName = jsonName.replace("/", ".");
      }
      if (this.keysJson != null)
      {
        String value = this.keysJson.optString(jsonName);
        BusLogger.debug(TAG, "luaReadAndSave key = " + jsonName + ", value = " + value);
        if (!TextUtils.isEmpty(value)) {
          LocalKeysStore.this.put(key, value, true);
        }
      }
    }
  }
}
