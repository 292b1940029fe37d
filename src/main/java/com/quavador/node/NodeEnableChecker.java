/*
 * Decides whether a pipeline node is switched on by mapping its name to a PlayerConfig boolean,
 * then logs the outcome.
 */
package com.quavador.node;

import android.text.TextUtils;

import com.quavador.config2.PlayerConfig;
import com.quavador.bus3.BusLogger;

public class NodeEnableChecker
{
  public static final String TAG = "AI-NodeEnable";
  
  public static synchronized boolean isNodeEnabled(String node)
  {
    // config switch that controls the given node
    String configKey = "";
    if (TextUtils.equals(node, "local_h5")) {
      configKey = "H5_NODE_ENABLE";
    }
    if (TextUtils.equals(node, "socket")) {
      configKey = "SOCKET_NODE_ENABLE";
    }
    if (TextUtils.equals(node, "local_wakeup")) {
      configKey = "WAKEUP_NODE_ENABLE";
    }
    if (TextUtils.equals(node, "increment_wakeup")) {
      configKey = "SUPPORT_INCREMENT_WAKEUP";
    }
    if (TextUtils.equals(node, "local_vad")) {
      configKey = "VAD_NODE_ENABLE";
    }
    if (TextUtils.equals(node, "local_vprint")) {
      configKey = "VPRINT_ENABLE";
    }
    // The tts node ignores configKey: it is on unless TTS_MODE is exactly "external", so an unset
    // mode counts as on.
    boolean isTts = TextUtils.equals(node, "local_tts");
    boolean enabled = true;
    if (isTts)
    {
      String ttsMode = PlayerConfig.getInstance().getValue("TTS_MODE");
      boolean ttsEnabled = !TextUtils.equals(ttsMode, "external");
      BusLogger.info(TAG, node + " ttsMode = " + ttsMode + ", isEnable = " + ttsEnabled);
      return ttsEnabled;
    }
    // Names with no mapped key, such as "local_asr" or "dms", skip the config read and report
    // enabled.
    if (!TextUtils.isEmpty(configKey)) {
      enabled = PlayerConfig.getInstance().getBoolean(configKey);
    }
    BusLogger.info(TAG, node + " isEnable = " + enabled);
    return enabled;
  }
}
