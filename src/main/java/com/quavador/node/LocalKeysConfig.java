package com.quavador.node;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;
import com.quavador.config2.ProductConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalKeysConfig
{
  public static final String TAG = "LocalKeysConfigUtil";
  
  public static void setOneshot(String paramString)
  {
    LocalKeysStore.getInstance().put("/local_keys/oneshot", paramString);
  }
  
  public static String getOneshotType()
  {
    return CloudOneshotConfig.readOneshotType();
  }
  
  public static String getDuicoreVersion()
  {
    try
    {
      String str = LocalKeysStore.getInstance().get("/local_keys/duicore_home");
      // Any failure yields an empty string, including a missing duicore object.
      return new JSONObject(FileIOUtils.readFile2String(str + "/res/version.json")).optJSONObject("duicore").optString("version");
    }
    catch (Exception localException)
    {
      AIJavaException.printException(localException);
      return "";
    }
  }
  
  public static boolean isOneshotEnabled()
  {
    String str = LocalKeysStore.getInstance().get("/local_keys/oneshot");
    boolean bool1;
    // An unset local key falls back to the product's dm oneShot flag. Any stored value other than
    // enable means disabled.
    if (TextUtils.isEmpty(str)) {
      bool1 = ProductConfig.getInstance().isEnabled("dm", "oneShot");
    } else if (TextUtils.equals(str, "enable")) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    LogUtil.logValue("getOneshotEnable = ", bool1, "LocalKeysConfigUtil");
    return bool1;
  }
  
  public static boolean isCloudOneshotEnabled()
  {
    return CloudOneshotConfig.readOneshotEnabled();
  }
  
  public static boolean isWakeupQuickstart()
  {
    try
    {
      String str = LocalKeysStore.getInstance().get("/local_keys/wakeup_quickstart");
      if (!TextUtils.isEmpty(str))
      {
        JSONObject localJSONObject = new JSONObject(str);
        // Quickstart is on only when the stored value is a non-empty JSON object.
        if (localJSONObject.length() > 0) {
          return true;
        }
      }
    }
    catch (JSONException localJSONException)
    {
      // malformed config counts as disabled
    }
    return false;
  }
  
  private static class CloudOneshotConfig
  {
    /**
     * Loaded lazily. After a parse failure it stays null, so every read retries loading and
     * returns null or false.
     */
    public static JSONObject config;
    
    public static boolean isOneshotEnabled()
    {
      return readOneshotEnabled();
    }
    
    public static String getOneshotType()
    {
      return readOneshotType();
    }
    
    public static String readOneshotType()
    {
      if (config == null) {
        loadConfig();
      }
      if (config != null) {
        return config.optString("oneshotType");
      }
      return null;
    }
    
    public static void loadConfig()
    {
      String str = PlayerConfig.getInstance().getValue("CLOUD_ONESHOT_CONFIG");
      try
      {
        if (TextUtils.isEmpty(str)) {
          // An empty config string gives an empty object, so reads return an empty type and false
          // without reloading.
          config = new JSONObject();
        } else {
          config = new JSONObject(str);
        }
      }
      catch (JSONException localJSONException)
      {
        AIJavaException.printException(localJSONException);
      }
    }
    
    public static boolean readOneshotEnabled()
    {
      if (config == null) {
        loadConfig();
      }
      if (config != null) {
        return config.optBoolean("enableOneshot");
      }
      return false;
    }
  }

  /**
   * The oneshot switch as WakeupEngine reads it (same as isOneshotEnabled).
   */
  public static boolean getOneshotState()
  {
    return isOneshotEnabled();
  }
}
