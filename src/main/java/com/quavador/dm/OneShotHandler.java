/*
 * Turns a wakeup result into timed rounds for a oneshot flow. handleWakeup tags the message as
 * round 0, caches it as a greeting, and reports it to the callback at once. Depending on the
 * configured mid and end times, it also arms a bus timer that later re-reports the message as
 * round 1 through OneShotFinishTask or runs the TtsEngine task. Only one timer id is kept, so a
 * new wakeup or clearTimer cancels the pending step. handleOneshotError later consumes the cached
 * greeting to rewrite a failed reply, and releaseGreeting schedules the greeting's removal.
 */
package com.quavador.dm;

import android.text.TextUtils;

import com.quavador.constants.ConstantsHelper;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.node.LocalKeysConfig;
import com.quavador.bus3.BusLogger;
import com.quavador.processor.Config;
import com.quavador.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class OneShotHandler {
    public static final int roundStart = 0;
    public static final int roundSecond = 1;
    public static final int roundThird = 2;
    public static final String roundKey = "round";
    public static final String tag = ConstantsHelper.tag("OneShot");
    /**
     * Id of the single pending bus timer. Every setTimer overwrites it, including the call in
     * OneShotTimerTask, so clearTimer cancels only the latest step.
     */
    public long timerId = 0;
    /**
     * True while a mid-time window is pending; quickstartActive is also set for the quickstart
     * type. clearTimer and OneShotFinishTask clear both flags.
     */
    public boolean oneshotActive = false;
    public boolean quickstartActive = false;
    public GreetingHolder greetingHolder = new GreetingHolder();
    public BusClient busClient;
    public OneShotCallback callback;

    public OneShotHandler(BusClient busClient, OneShotCallback callback) {
        this.busClient = busClient;
        this.callback = callback;
    }

    /**
     * These static bridges let the timer tasks reach the private putRound and dispatchCallback and
     * write timerId.
     */
    public static void sendRound(OneShotHandler handler, JSONObject data, int round) {
        handler.putRound(data, round);
    }

    public static void dispatch(OneShotHandler handler, JSONObject data) {
        handler.dispatchCallback(data);
    }

    public static long setTimerId(OneShotHandler handler, long timerId) {
        handler.timerId = timerId;
        return timerId;
    }

    public static BusClient getBusClient(OneShotHandler handler) {
        return handler.busClient;
    }

    //收音出错(071304)时，按oneshot类型用缓存的问候语处理回包
    public void handleOneshotError(JSONObject data) {
        try {
            //有缓存的问候语时才处理
            if(!greetingHolder.isActive()) {
                return;
            }

            BusLogger.debug(tag, "handleOneshotTask = " + data.toString());
            JSONObject error = data.optJSONObject("error");
            String errId = "071304";
            // Only error 071304 is handled; other errors, or a missing error object, leave data
            // untouched. The greeting is consumed and its clear timer killed before the type is
            // checked, so the greeting is used up even when the type matches neither branch.
            if (error != null && TextUtils.equals(errId, error.optString("errId"))) {
                //如果存在问候语，往问候语回包中加入
                String type = LocalKeysConfig.getOneshotType(); //问候语处理逻辑
                // The full cached wakeup object is read before consumeGreeting nulls it, because
                // the keepListening branch sends it back as oneshotWakeupCfg.
                JSONObject wakeup = greetingHolder.greeting;
                String greeting = greetingHolder.consumeGreeting();
                if (!TextUtils.isEmpty(greeting)) {
                    //使用问候语合成
                    if (TextUtils.equals(type, "useGreeting")) {
                        if (!TextUtils.isEmpty(greeting)) {
                            data.remove("ssml");
                            data.remove("speakUrl");
                            data.put("nlg", greeting);
                            data.put("display", greeting);
                        }
                    }
                    //问候语展示，持续收音
                    else if (TextUtils.equals(type, "keepListening")) {
                        // Marks the reply with cloudOneshotSecondRount and attaches the cached
                        // wakeup object as oneshotWakeupCfg.
                        data.put("cloudOneshotSecondRount", true);
                        data.put("oneshotWakeupCfg", wakeup);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as null data or a JSONException from put, is printed and
            // swallowed, and data may be left partly changed.
            AIJavaException.printException(e);
        }
    }

    /**
     * Kills the pending timer by its last id and clears both flags. timerId itself is not reset,
     * so a later call passes the same id again.
     */
    public void clearTimer() {
        BusLogger.debug(tag, "clearOneshotTimer");
        busClient.killTimer(timerId);
        oneshotActive = false;
        quickstartActive = false;
    }

    //计算oneshot的收音区段，并设置定时器
    public void handleWakeup(JSONObject wkupRet) {
        BusLogger.debug(tag, StringUtils2.builder("handleOneShot wkupRet = ").append(wkupRet != null ? wkupRet.toString() : "null").toString());

        // Cancels whatever step an earlier wakeup left pending before new timers are armed.
        clearTimer();
        oneshotActive = false;
        quickstartActive = false;

        if (wkupRet == null) {
            BusLogger.logFailure(tag, "handleOneShot wkupRet is null, return...");
            return;
        }

        String type = wkupRet.optString("type");
        // All three tasks are built before branching. OneShotTimerTask runs the finish task at the
        // mid time and then arms the TtsEngine task for the end time.
        TtsEngine ttsEngineTask = new TtsEngine(this, wkupRet);
        OneShotFinishTask oneShotFinishTask = new OneShotFinishTask(this, wkupRet);
        OneShotTimerTask oneShotTimerTask = new OneShotTimerTask(this, oneShotFinishTask, ttsEngineTask);

        // Round 0 is written into wkupRet itself, so the same object carries round 1 after
        // OneShotFinishTask runs. store caches the object only when cloud oneshot is enabled.
        putRound(wkupRet, roundStart);
        //oneshot: 缓存问候语
        greetingHolder.store(wkupRet);

        BusLogger.debugObjs(tag, "handleOneShot",
                "ProcessorConfig.ONESHOT_MIDTIME", Config.ONESHOT_MIDTIME,
                "ProcessorConfig.ONESHOT_ENDTIME", Config.ONESHOT_ENDTIME
        );

        // Quickstart ignores ONESHOT_ENDTIME and uses the mid time, turning a value that is not
        // positive into 500 ms. For example, ONESHOT_MIDTIME 0 gives a 500 ms timer that then
        // reports round 1.
        if (TextUtils.equals(type, "quickstart")) {//快速唤醒分支
            int midTime = Config.ONESHOT_MIDTIME;
            midTime = midTime <= 0 ? 500 : midTime;
            oneshotActive = true;
            quickstartActive = true;
            timerId = busClient.setTimer(oneShotFinishTask, midTime);
            // The wakeup is reported as round 0 right after the timer is armed, so round 1 follows
            // about midTime ms later.
            dispatchCallback(wkupRet);
        } else {
            // Examples of the branch choice: mid 0 and end 800 leave no mid window and run
            // TtsEngine after 800 ms. Mid 300 and end 0 report round 1 after 300 ms. Mid 300 and
            // end 800 report round 1 after 300 ms and run TtsEngine 800 ms after that.
            if (Config.ONESHOT_MIDTIME <= 0 && Config.ONESHOT_ENDTIME <= 0) {
                //只发送唤醒
                dispatchCallback(wkupRet);
            } else if (Config.ONESHOT_MIDTIME == 0) {
                timerId = busClient.setTimer(ttsEngineTask, Config.ONESHOT_ENDTIME);
                //发送唤醒
                dispatchCallback(wkupRet);
            } else if (Config.ONESHOT_ENDTIME == 0) {
                oneshotActive = true;
                timerId = busClient.setTimer(oneShotFinishTask, Config.ONESHOT_MIDTIME);
                //发送唤醒
                dispatchCallback(wkupRet);
            } else {
                oneshotActive = true;
                timerId = busClient.setTimer(oneShotTimerTask, Config.ONESHOT_MIDTIME);
                //发送唤醒
                dispatchCallback(wkupRet);
            }
        }
    }

    //oneshot: 问候语缓存1.5秒后自动释放
    public void releaseGreeting() {
        // Does nothing when cloud oneshot is disabled. The holder keeps the clear timer's id so
        // that consumeGreeting can kill that timer.
        greetingHolder.scheduleClear();
    }

    /**
     * A JSONException is printed, and the round key is then left as it was.
     */
    private void putRound(JSONObject data, int round) {
        try {
            data.put(roundKey, round);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Nothing is sent when there is no callback. A missing round key reads as 0.
     */
    private void dispatchCallback(JSONObject data) {
        if (callback != null) {
            int round = data.optInt(roundKey);
            StringUtils2.logJson(data, StringUtils2.builder("onCallback data = "), tag);
            callback.onRound(round, data);
        }
    }

    public interface OneShotCallback {
        void onRound(int round, JSONObject data);
    }

    /**
     * An inner, non-static class, so it can use the outer busClient. It reads the cloud oneshot
     * switch from LocalKeysConfig on every call.
     */
    class GreetingHolder {
        public JSONObject greeting;
        public long timerId;

        private void store(JSONObject data) {
            // 存储问候语
            if (!isEnabled()) {
                return;
            }
            greeting = data;
        }

        private boolean isEnabled() {
            return LocalKeysConfig.isCloudOneshotEnabled();
        }

        /**
         * Returns the greeting field, or an empty string if the field is absent, and clears the
         * cache so the greeting is handed out once. Returns null when the switch is off or the
         * greeting is already consumed.
         */
        private String consumeGreeting() {
            if (LocalKeysConfig.isCloudOneshotEnabled() && greeting != null) {
                String value = greeting.optString("greeting");
                greeting = null;
                busClient.killTimer(timerId);
                return value;
            }
            return null;
        }

        private void scheduleClear() {
            if (!LocalKeysConfig.isCloudOneshotEnabled()) {
                return;
            }
            // The new id replaces any earlier one. The task only nulls greeting, so running it
            // after consumeGreeting changes nothing.
            timerId = busClient.setTimer(new GreetingClearTask(this), 1500L);
        }

        private boolean isActive() {
            return LocalKeysConfig.isCloudOneshotEnabled() && greeting != null;
        }
    }
}
