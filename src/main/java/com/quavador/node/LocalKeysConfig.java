/*
 * Answers oneshot, wakeup quickstart and core-version queries from two sources: per-device values
 * in LocalKeysStore, and a cloud oneshot config read from PlayerConfig and kept in a static
 * JSONObject. A local oneshot value, when present, overrides the product config default, while the
 * cloud oneshot values come only from CLOUD_ONESHOT_CONFIG. Parse and file-read failures caught
 * here become defaults.
 */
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
  
  public static void setOneshot(String oneshot)
  {
    LocalKeysStore.getInstance().put("/local_keys/oneshot", oneshot);
  }
  
  public static String getOneshotType()
  {
    return CloudOneshotConfig.readOneshotType();
  }
  
  public static String getDuicoreVersion()
  {
    try
    {
      String duicoreHome = LocalKeysStore.getInstance().get("/local_keys/duicore_home");
      // Any failure, such as an unreadable file or a missing duicore object (optJSONObject then
      // yields null and optString throws), returns an empty string.
      return new JSONObject(FileIOUtils.readFile2String(duicoreHome + "/res/version.json")).optJSONObject("duicore").optString("version");
    }
    catch (Exception e)
    {
      AIJavaException.printException(e);
      return "";
    }
  }
  
  public static boolean isOneshotEnabled()
  {
    String oneshot = LocalKeysStore.getInstance().get("/local_keys/oneshot");
    boolean enabled;
    // An unset local value defers to the product config; once set, only the exact text "enable"
    // turns it on, so "disable" or "true" both yield false.
    if (TextUtils.isEmpty(oneshot)) {
      enabled = ProductConfig.getInstance().isEnabled("dm", "oneShot");
    } else if (TextUtils.equals(oneshot, "enable")) {
      enabled = true;
    } else {
      enabled = false;
    }
    LogUtil.logValue("getOneshotEnable = ", enabled, TAG);
    return enabled;
  }
  
  public static boolean isCloudOneshotEnabled()
  {
    return CloudOneshotConfig.readOneshotEnabled();
  }
  
  public static boolean isWakeupQuickstart()
  {
    try
    {
      String quickstartText = LocalKeysStore.getInstance().get("/local_keys/wakeup_quickstart");
      if (!TextUtils.isEmpty(quickstartText))
      {
        JSONObject quickstart = new JSONObject(quickstartText);
        // An empty object {} counts as off; any object with at least one member counts as on,
        // whatever its values.
        if (quickstart.length() > 0) {
          return true;
        }
      }
    }
    catch (JSONException e)
    {
      // malformed config counts as disabled
    }
    return false;
  }
  
  private static class CloudOneshotConfig
  {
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
      // config stays null after a parse failure, so each read retries the load; an empty or
      // missing setting becomes an empty object that is kept and yields "" here.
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
      String configText = PlayerConfig.getInstance().getValue("CLOUD_ONESHOT_CONFIG");
      try
      {
        if (TextUtils.isEmpty(configText)) {
          config = new JSONObject();
        } else {
          config = new JSONObject(configText);
        }
      }
      catch (JSONException e)
      {
        AIJavaException.printException(e);
      }
    }
    
    public static boolean readOneshotEnabled()
    {
      if (config == null) {
        loadConfig();
      }
      if (config != null) {
        // optBoolean yields false when enableOneshot is absent.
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
