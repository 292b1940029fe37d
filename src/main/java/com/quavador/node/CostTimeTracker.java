package com.quavador.node;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;

import org.json.JSONObject;

/**
 * Process-wide latency timers. Each logs elapsed milliseconds between pipeline events only when
 * its own state allows it, so events out of order are ignored.
 */
public class CostTimeTracker
{
  public static final String TAG = "CostTime";
  public WakeupTimer wakeupTimer = new WakeupTimer();
  public AsrTimer asrTimer = new AsrTimer();
  public TtsTimer ttsTimer = new TtsTimer();
  
  /**
   * The holder class creates the instance on first call, and class initialization makes it a
   * single instance.
   */
  public static CostTimeTracker getInstance()
  {
    return CostTimeTrackerHolder.INSTANCE;
  }
  
  /**
   * vadState goes to 1 at vadEnd, 2 at asrEnd, 3 at asrResult and 0 at agentSendOutput. agentState
   * goes to 1 at vadBegin, 2 at the first non-empty ASR text and 0 at the first agent send.
   */
  public class AsrTimer
  {
    public long agentFirstSendTime = 0L;
    public long agentSendInputTime = 0L;
    public long agentSendOutputTime = 0L;
    public int agentState = 0;
    public long asrEndTime = 0L;
    public long asrResultTime = 0L;
    public long dmOutputTime = 0L;
    public long firstAsrTextTime = 0L;
    public long vadBeginTime = 0L;
    public long vadEndTime = 0L;
    public int vadState = 0;
    
    AsrTimer() {}
    
    /**
     * Needs a prior onVadEnd. A repeated asrEnd is ignored because the state has already moved to
     * 2.
     */
    public void onAsrEnd()
    {
      if (this.vadState == 1)
      {
        this.vadState = 2;
        this.asrEndTime = System.currentTimeMillis();
        // For example, vadEnd at 1000 ms and asrEnd at 1350 ms logs 350.
        BusLogger.debugCost("CostTime", "costTime:vadEnd -> asrEnd = " + (this.asrEndTime - this.vadEndTime));
      }
    }
    
    public void onVadBegin()
    {
      this.vadBeginTime = System.currentTimeMillis();
      // Restarts the agent chain even if the previous one did not finish.
      this.agentState = 1;
    }
    
    public void onVadEnd()
    {
      this.vadEndTime = System.currentTimeMillis();
      // Always sets state 1, restarting the sequence even if an earlier one is still in progress.
      this.vadState = 1;
    }
    
    public void onAsrResult(String paramString)
    {
      if (this.vadState == 2)
      {
        this.vadState = 3;
        this.asrResultTime = System.currentTimeMillis();
        BusLogger.debugCost("CostTime", "costTime:asrEnd -> asrResult = " + (this.asrResultTime - this.asrEndTime) + ", result = " + paramString);
        BusLogger.debugCost("CostTime", "costTime:vadEnd -> asrResult = " + (this.asrResultTime - this.vadEndTime) + ", result = " + paramString);
      }
    }
    
    /**
     * Does not change state, so every dm output is logged until onAgentSendOutput resets vadState.
     */
    public void onDmOutput(String paramString)
    {
      if (this.vadState == 3)
      {
        this.dmOutputTime = System.currentTimeMillis();
        BusLogger.debugCost("CostTime", "costTime:asrResult -> dmOutput = " + (this.dmOutputTime - this.asrResultTime) + ", result = " + paramString);
        BusLogger.debugCost("CostTime", "costTime:vadEnd -> dmOutput = " + (this.dmOutputTime - this.vadEndTime) + ", result = " + paramString);
      }
    }
    
    public void onAgentFirstSendInput(String paramString)
    {
      if (this.agentState == 2)
      {
        this.agentState = 0;
        this.agentFirstSendTime = System.currentTimeMillis();
        BusLogger.debugCost("CostTime", "costTime:fistAsrText -> agentFirstSendInputText = " + (this.agentFirstSendTime - this.firstAsrTextTime) + ", result = " + paramString);
        BusLogger.debugCost("CostTime", "costTime:vadBegin -> agentFirstSendInputText = " + (this.agentFirstSendTime - this.vadBeginTime) + ", result = " + paramString);
      }
    }
    
    /**
     * Closes the vad sequence. Later dm outputs and agent inputs are ignored until the next
     * vadEnd.
     */
    public void onAgentSendOutput(String paramString)
    {
      if (this.vadState == 3)
      {
        this.vadState = 0;
        this.agentSendOutputTime = System.currentTimeMillis();
        BusLogger.debugCost("CostTime", "costTime:dmOutput -> agentSendOutputResult = " + (this.agentSendOutputTime - this.dmOutputTime) + ", result = " + paramString);
        BusLogger.debugCost("CostTime", "costTime:vadEnd -> agentSendOutputResult = " + (this.agentSendOutputTime - this.vadEndTime) + ", result = " + paramString);
      }
    }
    
    public void onFirstAsrText(JSONObject paramJSONObject)
    {
      // Results with an empty var field do not count as the first text.
      if (TextUtils.isEmpty(paramJSONObject.optString("var"))) {
        return;
      }
      if (this.agentState == 1)
      {
        this.agentState = 2;
        this.firstAsrTextTime = System.currentTimeMillis();
        BusLogger.debugCost("CostTime", "costTime:vadBegin -> firstAsrText = " + (this.firstAsrTextTime - this.vadBeginTime) + ", result = " + paramJSONObject.toString());
      }
    }
    
    /**
     * Like onDmOutput, this leaves the state at 3 and can log more than once.
     */
    public void onAgentSendInput(String paramString)
    {
      if (this.vadState == 3)
      {
        this.agentSendInputTime = System.currentTimeMillis();
        BusLogger.debugCost("CostTime", "costTime:asrResult -> agentSendInputResult = " + (this.agentSendInputTime - this.asrResultTime) + ", result = " + paramString);
        BusLogger.debugCost("CostTime", "costTime:vadEnd -> agentSendInputResult = " + (this.agentSendInputTime - this.vadEndTime) + ", result = " + paramString);
      }
    }
  }
  
  private static class CostTimeTrackerHolder
  {
    public static final CostTimeTracker INSTANCE = new CostTimeTracker();
    
    public static CostTimeTracker getInstance()
    {
      return INSTANCE;
    }
  }
  
  /**
   * Only onAvatarSpeaking sets enabled and only onPlayEnd clears it. Tts and play events outside
   * that window are ignored. source chooses which start event playStart and avatarSpeaking are
   * measured from.
   */
  public class TtsTimer
  {
    public long avatarSpeakingTime = 0L;
    public boolean enabled = false;
    public long playEndTime = 0L;
    public long playStartTime = 0L;
    // 1: started by wakeup callback, 2: started by dm output
    public int source = 0;
    public long startTime = 0L;
    public long ttsEndTime = 0L;
    public long ttsFirstPcmTime = 0L;
    public long ttsStartTime = 0L;
    
    TtsTimer() {}
    
    public void onDmOutputStart(String paramString)
    {
      // Overwrites startTime, so the later of the dm output and wakeup starts wins.
      this.startTime = System.currentTimeMillis();
      this.source = 2;
    }
    
    /**
     * Stops the start-to-first-pcm interval: the same as onTtsFirstPcm.
     */
    public void stop()
    {
      onTtsFirstPcm();
    }

    public void onTtsFirstPcm()
    {
      if (!this.enabled) {
        return;
      }
      this.ttsFirstPcmTime = System.currentTimeMillis();
      BusLogger.debugCost("CostTime", "costTime:ttsStart -> ttsFirstPcm = " + (this.ttsFirstPcmTime - this.ttsStartTime));
    }
    
    public void onWakeupStart()
    {
      this.startTime = System.currentTimeMillis();
      this.source = 1;
    }
    
    public void onAvatarSpeaking()
    {
      this.avatarSpeakingTime = System.currentTimeMillis();
      this.enabled = true;
      // Source 0 means no start event was seen and startTime is still zero, so that interval is
      // skipped. The timer is still enabled.
      long l = this.avatarSpeakingTime - this.startTime;
      int i = this.source;
      String str1;
      if (i == 1) {
        str1 = "wakeupCallback";
      } else if (i == 2) {
        str1 = "dmOutput";
      } else {
        str1 = "";
      }
      if (!TextUtils.isEmpty(str1)) {
        BusLogger.debugCost("CostTime", "costTime:" + str1 + " -> avatarSpeaking = " + l);
      }
    }
    
    public void onPlayStart(String paramString)
    {
      if (!this.enabled) {
        return;
      }
      this.playStartTime = System.currentTimeMillis();
      long l1 = this.playStartTime - this.ttsStartTime;
      // playStart logs three intervals: from the tts start, from avatarSpeaking and from the start
      // event.
      long l2 = this.playStartTime - this.avatarSpeakingTime;
      long l3 = this.playStartTime - this.startTime;
      BusLogger.debugCost("CostTime", "costTime:ttsStart -> playStart = " + l1 + ", result = " + paramString);
      BusLogger.debugCost("CostTime", "costTime:avatarSpeaking -> playStart = " + l2 + ", result = " + paramString);
      int i = this.source;
      String str1;
      if (i == 1) {
        str1 = "wakeupCallback";
      } else if (i == 2) {
        str1 = "dmOutput";
      } else {
        str1 = "";
      }
      if (!TextUtils.isEmpty(str1)) {
        BusLogger.debugCost("CostTime", "costTime:" + str1 + " -> playStart = " + l3 + ", result = " + paramString);
      }
    }
    
    public void onTtsEnd(String paramString)
    {
      if (!this.enabled) {
        return;
      }
      this.ttsEndTime = System.currentTimeMillis();
      BusLogger.debugCost("CostTime", "costTime:ttsStart -> ttsEnd = " + (this.ttsEndTime - this.ttsStartTime) + ", result = " + paramString);
    }
    
    public void onAvatarSpeakingStart(String paramString)
    {
      if (!this.enabled) {
        return;
      }
      // Sets the tts start that ttsFirstPcm, ttsEnd and playStart are measured from.
      this.ttsStartTime = System.currentTimeMillis();
      BusLogger.debugCost("CostTime", "costTime:avatarSpeaking -> ttsStart = " + (this.ttsStartTime - this.avatarSpeakingTime) + ", result = " + paramString);
    }
    
    public void onPlayEnd(String paramString)
    {
      if (!this.enabled) {
        return;
      }
      this.playEndTime = System.currentTimeMillis();
      BusLogger.debugCost("CostTime", "costTime:playStart -> playEnd = " + (this.playEndTime - this.playStartTime) + ", result = " + paramString);
      // Ends the window. The next cycle needs onAvatarSpeaking again.
      this.enabled = false;
    }
  }
  
  /**
   * active gates dialogStart and handleWakeupResult. onSendWakeupResult is not gated.
   */
  public class WakeupTimer
  {
    public boolean active = false;
    public long wakeupStartTime = 0L;
    public long sendResultTime = 0L;
    public long handleResultTime = 0L;
    public long dialogStartTime = 0L;
    
    WakeupTimer() {}
    
    public void onDialogStart(String paramString)
    {
      if (!this.active) {
        return;
      }
      this.dialogStartTime = System.currentTimeMillis();
      BusLogger.debugCost("CostTime", "costTime:wakeupCallback -> dialogStart = " + (this.dialogStartTime - this.wakeupStartTime) + ", result = " + paramString);
    }
    
    public void onWakeupStart()
    {
      this.wakeupStartTime = System.currentTimeMillis();
      this.active = true;
    }
    
    public void onSendWakeupResult(String paramString)
    {
      this.sendResultTime = System.currentTimeMillis();
      BusLogger.debugCost("CostTime", "costTime:wakeupCallback -> sendWakeupResult = " + (this.sendResultTime - this.wakeupStartTime) + ", result = " + paramString);
    }
    
    public void onHandleWakeupResult(String paramString)
    {
      if (!this.active) {
        return;
      }
      this.handleResultTime = System.currentTimeMillis();
      BusLogger.debugCost("CostTime", "costTime:wakeupCallback -> handleWakeupResult = " + (this.handleResultTime - this.wakeupStartTime) + ", result = " + paramString);
    }
    
    public void deactivate()
    {
      // Only this clears active. Until then, each dialogStart is measured from the same wakeup.
      this.active = false;
    }
  }
}
