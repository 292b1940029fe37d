/*
 * Names of the pipeline's nodes as string constants; NodeEnableChecker compares node names against
 * the same literal values, so a name changed here also changes that node's enable lookup there.
 */
package com.quavador.node;

public abstract interface ModuleKeys
{
  public static final String tts = "local_tts";
  public static final String exTts = "local_ex_tts";
  public static final String h5 = "local_h5";
  public static final String auth = "local_auth";
  public static final String vprint = "local_vprint";
  public static final String voip = "local_voip";
  public static final String asrpp = "local_asrpp";
  public static final String vad = "local_vad";
  /**
   * dms, co_processor and socket carry no local_ prefix.
   */
  public static final String dms = "dms";
  public static final String asr = "local_asr";
  public static final String wakeup = "local_wakeup";
  public static final String incrementWakeup = "increment_wakeup";
  public static final String upload = "local_upload";
  public static final String coProcessor = "co_processor";
  public static final String socket = "socket";
}
