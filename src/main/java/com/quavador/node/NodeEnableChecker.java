package com.quavador.node;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;
import com.quavador.bus3.BusLogger;

public class NodeEnableChecker
{
  public static final String TAG = "AI-NodeEnable";
  
  public static synchronized boolean isNodeEnabled(String paramString)
  {
    // config switch that controls the given node
    String str = "";
    // Node keys with no mapped switch default to enabled.
    if (TextUtils.equals(paramString, "local_h5")) {
      str = "H5_NODE_ENABLE";
    }
    if (TextUtils.equals(paramString, "socket")) {
      str = "SOCKET_NODE_ENABLE";
    }
    if (TextUtils.equals(paramString, "local_wakeup")) {
      str = "WAKEUP_NODE_ENABLE";
    }
    if (TextUtils.equals(paramString, "increment_wakeup")) {
      str = "SUPPORT_INCREMENT_WAKEUP";
    }
    if (TextUtils.equals(paramString, "local_vad")) {
      str = "VAD_NODE_ENABLE";
    }
    if (TextUtils.equals(paramString, "local_vprint")) {
      str = "VPRINT_ENABLE";
    }
    boolean isTts = TextUtils.equals(paramString, "local_tts");
    boolean bool = true;
    // Tts ignores switches. It is disabled only when TTS_MODE equals external, so an unset mode
    // means enabled.
    if (isTts)
    {
      String ttsMode = PlayerConfig.getInstance().getValue("TTS_MODE");
      boolean ttsEnabled = !TextUtils.equals(ttsMode, "external");
      BusLogger.info("AI-NodeEnable", paramString + " ttsMode = " + ttsMode + ", isEnable = " + ttsEnabled);
      return ttsEnabled;
    }
    if (!TextUtils.isEmpty(str)) {
      // A listed node is enabled only when its config switch reads true.
      bool = PlayerConfig.getInstance().getBoolean(str);
    }
    BusLogger.info("AI-NodeEnable", paramString + " isEnable = " + bool);
    return bool;
  }
}
