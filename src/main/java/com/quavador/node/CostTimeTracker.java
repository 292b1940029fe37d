/*
 * Measures voice-interaction latencies by stamping System.currentTimeMillis() at pipeline events
 * and logging the gaps through BusLogger.debugCost. One shared tracker, reached through
 * getInstance, holds three timers: WakeupTimer for wakeup handling, AsrTimer for recognition
 * through dialog and agent output, and TtsTimer for synthesis and playback. Each timer keeps state
 * fields so that most stages log only once their earlier stage was seen, which means callers must
 * report events in pipeline order. The timers share public mutable fields and use no locking.
 */
package com.quavador.node;

import android.text.TextUtils;

import com.quavador.bus3.BusLogger;

import org.json.JSONObject;

public class CostTimeTracker
{
  public static final String TAG = "CostTime";
  public WakeupTimer wakeupTimer = new WakeupTimer();
  public AsrTimer asrTimer = new AsrTimer();
  public TtsTimer ttsTimer = new TtsTimer();
  
  /**
   * The holder class is initialized on the first call, so the JVM builds INSTANCE once, lazily,
   * without explicit locking.
   */
  public static CostTimeTracker getInstance()
  {
    return CostTimeTrackerHolder.INSTANCE;
  }
  
  /**
   * Two state machines run side by side: vadState goes from 0 to 1 at vadEnd, to 2 at asrEnd, to 3
   * at asrResult and back to 0 at agent send output, while agentState goes from 0 to 1 at
   * vadBegin, to 2 at the first text, and back to 0 at the agent's first send.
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
    
    public void onAsrEnd()
    {
      // Only the first asrEnd after a vadEnd is logged; for example, vadEnd at 1000 ms and asrEnd
      // at 1250 ms logs 250.
      if (this.vadState == 1)
      {
        this.vadState = 2;
        this.asrEndTime = System.currentTimeMillis();
        BusLogger.debugCost(TAG, "costTime:vadEnd -> asrEnd = " + (this.asrEndTime - this.vadEndTime));
      }
    }
    
    public void onVadBegin()
    {
      this.vadBeginTime = System.currentTimeMillis();
      this.agentState = 1;
    }
    
    public void onVadEnd()
    {
      // vadState is set with no check, so a new vadEnd restarts the chain and discards one still
      // pending.
      this.vadEndTime = System.currentTimeMillis();
      this.vadState = 1;
    }
    
    public void onAsrResult(String result)
    {
      if (this.vadState == 2)
      {
        this.vadState = 3;
        this.asrResultTime = System.currentTimeMillis();
        BusLogger.debugCost(TAG, "costTime:asrEnd -> asrResult = " + (this.asrResultTime - this.asrEndTime) + ", result = " + result);
        BusLogger.debugCost(TAG, "costTime:vadEnd -> asrResult = " + (this.asrResultTime - this.vadEndTime) + ", result = " + result);
      }
    }
    
    public void onDmOutput(String result)
    {
      // vadState is not advanced here, so a repeated dmOutput in state 3 logs again, each time
      // measured from the same asrResult.
      if (this.vadState == 3)
      {
        this.dmOutputTime = System.currentTimeMillis();
        BusLogger.debugCost(TAG, "costTime:asrResult -> dmOutput = " + (this.dmOutputTime - this.asrResultTime) + ", result = " + result);
        BusLogger.debugCost(TAG, "costTime:vadEnd -> dmOutput = " + (this.dmOutputTime - this.vadEndTime) + ", result = " + result);
      }
    }
    
    public void onAgentFirstSendInput(String result)
    {
      // Returning agentState to 0 means later sends in the same utterance are not logged until the
      // next onVadBegin.
      if (this.agentState == 2)
      {
        this.agentState = 0;
        this.agentFirstSendTime = System.currentTimeMillis();
        BusLogger.debugCost(TAG, "costTime:fistAsrText -> agentFirstSendInputText = " + (this.agentFirstSendTime - this.firstAsrTextTime) + ", result = " + result);
        BusLogger.debugCost(TAG, "costTime:vadBegin -> agentFirstSendInputText = " + (this.agentFirstSendTime - this.vadBeginTime) + ", result = " + result);
      }
    }
    
    public void onAgentSendOutput(String result)
    {
      if (this.vadState == 3)
      {
        // Resetting vadState to 0 closes the chain, so onDmOutput and onAgentSendInput stop
        // logging until the next onVadEnd.
        this.vadState = 0;
        this.agentSendOutputTime = System.currentTimeMillis();
        BusLogger.debugCost(TAG, "costTime:dmOutput -> agentSendOutputResult = " + (this.agentSendOutputTime - this.dmOutputTime) + ", result = " + result);
        BusLogger.debugCost(TAG, "costTime:vadEnd -> agentSendOutputResult = " + (this.agentSendOutputTime - this.vadEndTime) + ", result = " + result);
      }
    }
    
    public void onFirstAsrText(JSONObject asrResult)
    {
      // Results whose var field is missing or empty (optString gives "") are skipped without
      // touching agentState, so the timer waits for the first one carrying text.
      if (TextUtils.isEmpty(asrResult.optString("var"))) {
        return;
      }
      if (this.agentState == 1)
      {
        this.agentState = 2;
        this.firstAsrTextTime = System.currentTimeMillis();
        BusLogger.debugCost(TAG, "costTime:vadBegin -> firstAsrText = " + (this.firstAsrTextTime - this.vadBeginTime) + ", result = " + asrResult.toString());
      }
    }
    
    public void onAgentSendInput(String result)
    {
      if (this.vadState == 3)
      {
        this.agentSendInputTime = System.currentTimeMillis();
        BusLogger.debugCost(TAG, "costTime:asrResult -> agentSendInputResult = " + (this.agentSendInputTime - this.asrResultTime) + ", result = " + result);
        BusLogger.debugCost(TAG, "costTime:vadEnd -> agentSendInputResult = " + (this.agentSendInputTime - this.vadEndTime) + ", result = " + result);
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
   * startTime comes from onWakeupStart or onDmOutputStart, whichever ran last. onAvatarSpeaking
   * sets enabled, and the later stages log only while it is set, until onPlayEnd clears it.
   * ttsStartTime is stamped by onAvatarSpeakingStart, so each ttsStart interval is measured from
   * whatever stamp that field still holds.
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
    
    public void onDmOutputStart(String result)
    {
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
      BusLogger.debugCost(TAG, "costTime:ttsStart -> ttsFirstPcm = " + (this.ttsFirstPcmTime - this.ttsStartTime));
    }
    
    public void onWakeupStart()
    {
      this.startTime = System.currentTimeMillis();
      this.source = 1;
    }
    
    public void onAvatarSpeaking()
    {
      this.avatarSpeakingTime = System.currentTimeMillis();
      // The window opens even when source is 0; only the start-relative log below is skipped then.
      this.enabled = true;
      long elapsed = this.avatarSpeakingTime - this.startTime;
      String startEvent;
      if (this.source == 1) {
        startEvent = "wakeupCallback";
      } else if (this.source == 2) {
        startEvent = "dmOutput";
      } else {
        startEvent = "";
      }
      if (!TextUtils.isEmpty(startEvent)) {
        BusLogger.debugCost(TAG, "costTime:" + startEvent + " -> avatarSpeaking = " + elapsed);
      }
    }
    
    public void onPlayStart(String result)
    {
      if (!this.enabled) {
        return;
      }
      this.playStartTime = System.currentTimeMillis();
      // Three gaps from one stamp; for example, start 0, avatarSpeaking 120, ttsStart 200 and
      // playStart 500 give 300, 380 and 500.
      long fromTtsStart = this.playStartTime - this.ttsStartTime;
      long fromAvatarSpeaking = this.playStartTime - this.avatarSpeakingTime;
      long fromStart = this.playStartTime - this.startTime;
      BusLogger.debugCost(TAG, "costTime:ttsStart -> playStart = " + fromTtsStart + ", result = " + result);
      BusLogger.debugCost(TAG, "costTime:avatarSpeaking -> playStart = " + fromAvatarSpeaking + ", result = " + result);
      String startEvent;
      if (this.source == 1) {
        startEvent = "wakeupCallback";
      } else if (this.source == 2) {
        startEvent = "dmOutput";
      } else {
        startEvent = "";
      }
      if (!TextUtils.isEmpty(startEvent)) {
        BusLogger.debugCost(TAG, "costTime:" + startEvent + " -> playStart = " + fromStart + ", result = " + result);
      }
    }
    
    public void onTtsEnd(String result)
    {
      if (!this.enabled) {
        return;
      }
      this.ttsEndTime = System.currentTimeMillis();
      BusLogger.debugCost(TAG, "costTime:ttsStart -> ttsEnd = " + (this.ttsEndTime - this.ttsStartTime) + ", result = " + result);
    }
    
    public void onAvatarSpeakingStart(String result)
    {
      if (!this.enabled) {
        return;
      }
      this.ttsStartTime = System.currentTimeMillis();
      BusLogger.debugCost(TAG, "costTime:avatarSpeaking -> ttsStart = " + (this.ttsStartTime - this.avatarSpeakingTime) + ", result = " + result);
    }
    
    public void onPlayEnd(String result)
    {
      if (!this.enabled) {
        return;
      }
      this.playEndTime = System.currentTimeMillis();
      BusLogger.debugCost(TAG, "costTime:playStart -> playEnd = " + (this.playEndTime - this.playStartTime) + ", result = " + result);
      // Clearing enabled ends the window, so TTS or play callbacks after playEnd are not logged
      // until the next onAvatarSpeaking.
      this.enabled = false;
    }
  }
  
  /**
   * active is set by onWakeupStart and stays set until deactivate. onDialogStart and
   * onHandleWakeupResult log only while it is set, while onSendWakeupResult logs regardless,
   * measured from the last wakeupStartTime, or from 0 if none was stamped.
   */
  public class WakeupTimer
  {
    public boolean active = false;
    public long wakeupStartTime = 0L;
    public long sendResultTime = 0L;
    public long handleResultTime = 0L;
    public long dialogStartTime = 0L;
    
    WakeupTimer() {}
    
    public void onDialogStart(String result)
    {
      if (!this.active) {
        return;
      }
      this.dialogStartTime = System.currentTimeMillis();
      BusLogger.debugCost(TAG, "costTime:wakeupCallback -> dialogStart = " + (this.dialogStartTime - this.wakeupStartTime) + ", result = " + result);
    }
    
    public void onWakeupStart()
    {
      this.wakeupStartTime = System.currentTimeMillis();
      this.active = true;
    }
    
    public void onSendWakeupResult(String result)
    {
      this.sendResultTime = System.currentTimeMillis();
      BusLogger.debugCost(TAG, "costTime:wakeupCallback -> sendWakeupResult = " + (this.sendResultTime - this.wakeupStartTime) + ", result = " + result);
    }
    
    public void onHandleWakeupResult(String result)
    {
      if (!this.active) {
        return;
      }
      this.handleResultTime = System.currentTimeMillis();
      BusLogger.debugCost(TAG, "costTime:wakeupCallback -> handleWakeupResult = " + (this.handleResultTime - this.wakeupStartTime) + ", result = " + result);
    }
    
    public void deactivate()
    {
      this.active = false;
    }
  }
}
