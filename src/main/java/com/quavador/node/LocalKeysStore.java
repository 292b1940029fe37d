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

/**
 * String key/value store backed by a LocalKeyStore database with a static in-memory cache. Typed
 * reads parse the stored string.
 */
public class LocalKeysStore
{
  public static final String TAG = "LocalKeysUtil";
  public static volatile LocalKeysStore instance;
  public static final int MODE_LUA = 1;
  public static final int MODE_SHARED_PREF = 2;
  /**
   * Static, so it outlives an instance. The constructor clears it so a new store never serves
   * values left by a released one.
   */
  public static Map<String, String> cache = new ConcurrentHashMap<>();
  public LocalKeyStore storage;
  
  public LocalKeysStore()
  {
    cache.clear();
    this.storage = new LocalKeyStore(AppContext.getContext(), "local_keys");
  }
  
  public static Map getCache()
  {
    return cache;
  }
  
  /**
   * Double-checked locking on the volatile field. release() nulls it, so the next call builds a
   * fresh store.
   */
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
  
  public synchronized void put(String paramString, Object paramObject)
  {
    put(paramString, paramObject, true);
  }
  
  /**
   * null is stored as an empty string, which reads treat as unset. With false, only the cache
   * changes and the value is lost on release.
   */
  public synchronized void put(String paramString, Object paramObject, boolean paramBoolean)
  {
    String str = "";
    if (paramObject != null) {
      str = paramObject.toString();
    }
    saveValue(paramString, str, paramBoolean);
  }
  
  public synchronized String get(String paramString)
  {
    return get(paramString, "");
  }
  
  private String readValue(String paramString)
  {
    String str1 = cache.get(paramString);
    // Only an absent cache entry counts as a miss. Empty storage results are not cached, so such
    // keys hit the database on every read.
    if (str1 == null)
    {
      str1 = this.storage.get(paramString);
      if (!TextUtils.isEmpty(str1)) {
        cache.put(paramString, str1);
      }
    }
    BusLogger.verboseObjs("LocalKeysUtil", "read", paramString, str1);
    return str1;
  }
  
  public synchronized String get(String paramString1, String paramString2)
  {
    String str = readValue(paramString1);
    if (!TextUtils.isEmpty(str)) {
      paramString2 = str;
    }
    BusLogger.verboseObjs("LocalKeysUtil", paramString1, paramString2);
    return paramString2;
  }
  
  public int getInt(String paramString, int paramInt)
  {
    return get(paramString, paramInt);
  }

  public float getFloat(String paramString, float paramFloat)
  {
    return get(paramString, paramFloat);
  }

  public synchronized int get(String paramString, int paramInt)
  {
    String str = readValue(paramString);
    if (TextUtils.isEmpty(str)) {
      return paramInt;
    }
    try
    {
      // A non-numeric value keeps the default; for example, "12a" with default 5 returns 5.
      paramInt = Integer.valueOf(str);
    }
    catch (Exception localException)
    {
      // not a number: keep the default
    }
    return paramInt;
  }
  
  public synchronized long get(String paramString, long paramLong)
  {
    String str = readValue(paramString);
    if (TextUtils.isEmpty(str)) {
      return paramLong;
    }
    try
    {
      paramLong = Long.valueOf(str);
    }
    catch (Exception localException)
    {
      // not a number: keep the default
    }
    return paramLong;
  }
  
  public synchronized float get(String paramString, float paramFloat)
  {
    String str = readValue(paramString);
    if (TextUtils.isEmpty(str)) {
      return paramFloat;
    }
    try
    {
      paramFloat = Float.valueOf(str);
    }
    catch (Exception localException)
    {
      // not a number: keep the default
    }
    return paramFloat;
  }
  
  public synchronized boolean get(String paramString, boolean paramBoolean)
  {
    String str = readValue(paramString);
    if (TextUtils.isEmpty(str)) {
      return paramBoolean;
    }
    // Only the exact string true gives true. "TRUE" or "1" gives false, not the default.
    return TextUtils.equals("true", str);
  }
  
  public void saveValue(String paramString1, String paramString2, boolean paramBoolean)
  {
    cache.put(paramString1, paramString2);
    if (paramBoolean) {
      this.storage.put(paramString1, paramString2);
    }
    BusLogger.verboseObjs("LocalKeysUtil", "save", paramString1, paramString2, "" + paramBoolean);
  }
  
  private class LegacyKeyMigrator
  {
    public JSONObject keysJson;
    // 1: read from the lua keys.json, 2: read from shared preferences
    public int mode = 1;
    
    LegacyKeyMigrator() {}
    
    public void migrate()
    {
      try
      {
        // Runs once. The flag is written only after every key class is copied, so a JSON parse
        // failure leaves it unset and migration retries next time.
        boolean bool = LocalKeysStore.this.get("/local_keys/lua2java", false);
        BusLogger.debug("LocalKeysUtil", "hasDbDate = " + bool);
        if (bool) {
          return;
        }
        // If shared preferences already carry the migration flag, keys are copied from there
        // instead of keys.json.
        if (TextUtils.equals(PrefsManager.getInstance().getString("/local_keys/lua2java"), "true"))
        {
          this.mode = 2;
        }
        else
        {
          String str = FileIOUtils.readFile2String(PlayerConfig.getInstance().getDataPath(new String[] { "keys.json" }));
          BusLogger.debug("LocalKeysUtil", "LuaToJava keysJson = " + str);
          if (!TextUtils.isEmpty(str))
          {
            this.keysJson = new JSONObject(str);
            BusLogger.debug("LocalKeysUtil", "mKeysJsonObject = " + this.keysJson.toString());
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
        BusLogger.debug("LocalKeysUtil", "LuaToJava mCacheMap = " + LocalKeysStore.cache.toString());
        LocalKeysStore.this.put("/local_keys/lua2java", Boolean.valueOf(true));
      }
      catch (JSONException localJSONException)
      {
        AIJavaException.printException(localJSONException);
      }
    }
    
    public void readSharedPrefKey(String paramString)
    {
      String str = PrefsManager.getInstance().getString(paramString);
      BusLogger.debug("LocalKeysUtil", "spReadAndSave key = " + paramString + ", value = " + str);
      if (!TextUtils.isEmpty(str)) {
        LocalKeysStore.this.put(paramString, str, true);
      }
    }
    
    public void migrateClassKeys(Class paramClass)
    {
      for (Field localField : paramClass.getDeclaredFields())
      {
        try
        {
          // Passing a String as the receiver works only for static fields. Other fields, and null
          // values, throw and are skipped.
          String str = localField.get(localField.getName()).toString();
          int i = this.mode;
          if (i == 1) {
            readLuaKey(str);
          } else if (i == 2) {
            readSharedPrefKey(str);
          }
        }
        catch (Exception localException)
        {
          // fields that cannot be read as key constants are skipped
        }
      }
    }
    
    public void readLuaKey(String paramString)
    {
      // Turns a key path into a keys.json name: "/local_keys/wakeup/word" becomes "wakeup.word".
      String str1 = paramString.replace("/local_keys/", "");
      if (str1.contains("/")) {
        str1 = str1.replace("/", ".");
      }
      // With an empty keys.json nothing is copied, yet migrate still marks the migration as done.
      if (this.keysJson != null)
      {
        String str2 = this.keysJson.optString(str1);
        BusLogger.debug("LocalKeysUtil", "luaReadAndSave key = " + str1 + ", value = " + str2);
        if (!TextUtils.isEmpty(str2)) {
          LocalKeysStore.this.put(paramString, str2, true);
        }
      }
    }
  }
}
