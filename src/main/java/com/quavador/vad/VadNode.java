/*
 * Bus node named local_vad that owns a VadProxy and routes bus messages and RPC calls to it.
 * onJoin subscribes the fixed topics and RPC paths, builds the proxy, and then subscribes the
 * audio, wakeup and dialog-state topics. That last subscription happens only when oneshot is
 * available and VAD is enabled. Later, oneshot.ctrl and update.ldm.wkup_words add or drop the
 * wakeup and dialog-state subscriptions. Audio topics feed the proxy. Wakeup results set the
 * oneshot mid-time, the running flag and the cloud cache state. avatar.silence ends a running
 * oneshot and restarts oneshot caching. Policy and pickup changes call the proxy's own initVad.
 */
package com.quavador.vad;

import android.text.TextUtils;

import com.quavador.node.LocalKeysConfig;
import com.quavador.node.NodeEnableChecker;
import com.quavador.constants.ConstantsHelper;
import com.quavador.json.JsonValueReader;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.bus3.BusLogger;
import com.quavador.util.StringUtils2;

import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class VadNode extends BaseNode {
    public static final String TAG = ConstantsHelper.tag("Node");
    public VadProxy vad;
    public BusClient busClient;

    // 订阅的topic
    public String[] subscribeTopics = {"sys.processor.setPolicy", "pickup.switch",
            "oneshot.ctrl", "sys.vad_signal_error", "command.kill.vadtimeout",
            "sys.cloud_oneshot.second_round",
            "local_vad.start", "local_vad.stop",
            "local_vad.enable", "local_vad.disable", "local_vad.setpausetime", "local_vad.settimeout",
            "update.ldm.wkup_words"
    };
    // 订阅的Bus.call地址
    public String[] rpcPaths = {
            "/local_vad/dump",
            "/local_vad/getversion",
            "/local_vad/getpausetime",
            "/local_vad/gettimeout",
    };

    /**
     * The order matters. busClient must be set before subscribing and before initVad, because the
     * proxy is built with it. subscribeVadTopics reads the new proxy's config, so it has to run
     * after initVad.
     */
    @Override
    public void onJoin() {
        super.onJoin();
        this.busClient = getBusClient();
        busClient.subscribe(subscribeTopics);
        busClient.subscribeCall(rpcPaths);
        initVad();
        subscribeVadTopics();
    }

    @Override
    public String getName() {
        return "local_vad";
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }

    @Override
    public void onExit() {
        // The null checks keep onExit from failing when busClient or vad was never set.
        if (null != busClient) {
            busClient.unsubscribe(subscribeTopics);
            busClient.unsubscribeCall(rpcPaths);
        }
        if (vad != null) {
            vad.releaseCore();
        }

    }

    @Override
    public BusClient.RPCResult onCall(String s, Object... objects) throws Exception {
        BusLogger.debug(TAG, "onCall url = " + s);
        String code = "";
        switch (s) {
            case "/local_vad/dump":
                code = buildDumpInfo();
                break;
            case "/local_vad/getversion":
                code = vad.getVersionInfo();
                break;
            case "/local_vad/getpausetime":
                code = getPauseTimeString();
                break;
            case "/local_vad/gettimeout":
                code = getTimeoutString();
                break;
            default:
                break;
        }
        return new BusClient.RPCResult(code);
    }

    private String getTimeoutString() {
        // Concatenating with an empty string turns the numeric value into its decimal text.
        return "" + vad.getTimeout();
    }

    private String getPauseTimeString() {
        return "" + vad.getPauseTime();
    }

    private String buildDumpInfo() {
        String info = "is null";
        if (vad != null) {
            info = vad.getVersionInfo();
        }
        // Builds a banner framed by dashed lines with CRLF line endings; it is logged at debug
        // level as well as returned.
        String logstr = StringUtils2.concat(" \r\n", "---------------------------------------------\r\n");
        logstr += "DUMP OF NODE: " + getName() + "\r\n";
        logstr += "VadProxy : " + info + "\r\n";
        logstr += "---------------------------------------------";
        BusLogger.debug(TAG, logstr);
        return logstr;
    }

    @Override
    public void dump(PrintWriter ps, String args) {
        String info = buildDumpInfo();
        ps.write(info);
        // The extra args are only logged; they do not change what is written to ps.
        if (!TextUtils.isEmpty(args)) {
            StringUtils2.logExtra("dump extra string: -> ", args, TAG);
        }
    }

    @Override
    public void onMessage(String topic, Object... obj) throws Exception {
        BusLogger.verbose(TAG, "onMessage topic = " + topic);
        // All three recorder topics and the configured input topic end in vad.feed, and each
        // expects a byte array as the first argument.
        switch (topic) {
            case "local_recorder.pcm":
            case "local_recorder.oggpcm":
            case "local_recorder.opuspcm":
                vad.feed((byte[]) obj[0]);
                break;
            case "local_aec.pcm":
                vad.feed((byte[]) obj[0]);
                break;
            case "sys.processor.setPolicy": {
                JSONObject json = (JSONObject) obj[0];
                String policy = JsonValueReader.readString(json, "policy");
                handleSetPolicy(policy);
                break;
            }
            case "pickup.switch": {
                JSONObject json = (JSONObject) obj[0];
                handlePickupSwitch(json);
                break;
            }
            case "local_wakeup.result":
                // The wakeup payload is turned into a string here and parsed back into JSON in
                // handleWakeupResult.
                handleWakeupResult(JsonValueReader.asString(obj[0]));
                break;
            case "oneshot.ctrl":
                // vtn control
                handleOneshotCtrl((JSONObject) obj[0]);
                break;
            case "local.dialog.state":
                // 根据avatar.silence事件结束vtn二轮
                handleDialogState((JSONObject) obj[0]);
                break;
            case "sys.vad_signal_error":
                handleSignalEvent((JSONObject) obj[0]);
                break;
            case "command.kill.vadtimeout":
                JSONObject json = (JSONObject) obj[0];
                vad.onKillVadTimeout(json);
                break;
            case "sys.cloud_oneshot.second_round":
                handleSecondRound((JSONObject) obj[0]);
                break;
            case "local_vad.start":
                vad.startVad();
                break;
            case "local_vad.stop":
                vad.stopVad(true);
                break;
            case "local_vad.enable":
                vad.enableVad();
                break;
            case "local_vad.disable":
                vad.disableVad();
                break;
            case "local_vad.setpausetime":
                JSONObject pauseObj = (JSONObject) obj[0];
                // optInt returns 0 when pausetime is missing or not numeric, and that 0 is passed
                // straight to the proxy.
                int pauseTime = pauseObj.optInt("pausetime");
                vad.setPauseTime(pauseTime);
                break;
            case "local_vad.settimeout":
                JSONObject timeoutObj = (JSONObject) obj[0];
                int timeout = timeoutObj.optInt("timeout");
                vad.setTimeout(timeout);
                break;
            case "update.ldm.wkup_words":
                handleWakeupChange();
                break;
            default:
                break;
        }
    }

    private void handleWakeupChange() {
        // The quickstart setting becomes the config's forced flag. The wakeup and dialog-state
        // topics are dropped only when quickstart and oneshot are both off. If quickstart is off
        // but oneshot is on, the existing subscriptions are left alone.
        boolean quickWakeupEnable = LocalKeysConfig.isWakeupQuickstart();
        boolean oneshotEnable = LocalKeysConfig.isOneshotEnabled();
        StringUtils2.logBoolean("handleWakeupChangeEvent quickWakeupEnable = ", quickWakeupEnable, TAG);
        vad.getVadConfig().setOneshotForced(quickWakeupEnable);
        if (quickWakeupEnable) {
            // 订阅local_wakeup.result 和local.dialog.state
            busClient.subscribe("local_wakeup.result", "local.dialog.state");
        } else if (!oneshotEnable) {
            // 否则，取消订阅local_wakeup.result 和local.dialog.state
            busClient.unsubscribe("local_wakeup.result", "local.dialog.state");
        }
    }

    private void handleDialogState(JSONObject data) {
        String type = data.optString("type");
        String state = data.optString("state");
        // Events of type stop_then_start are logged and dropped before their state is examined.
        if (TextUtils.equals("stop_then_start", type)) {
            StringUtils2.logWithPrefix("throw state = ", state, TAG);
            return;
        }
        // Silence from the avatar marks the running oneshot as finished and starts oneshot caching
        // again.
        if (TextUtils.equals(state, "avatar.silence")) {
            vad.getVadConfig().setOneshotRunning(false);
            vad.startOneshotCache();
        }
    }

    private void handleSecondRound(JSONObject obj) {
        // The payload is ignored; the event only marks speech as ended in the cloud cache.
        vad.cloudCache.setSpeechEnded();
    }

    private void handleWakeupResult(String string) {
        // The oneshot cache is cleared before parsing, so even a payload that fails to parse
        // clears it.
        vad.clearOneshotCache();
        StringUtils2.logWithPrefix("wakeup.result is ", string, TAG);
        try {
            JSONObject json = new JSONObject(string);
            // The cloud cache sees every parsed result, whether or not local oneshot is enabled.
            vad.cloudCache.onWakeupResult(json);
            String type = json.optString("type");
            String word = json.optString("word");
            // Quickstart bypasses the oneshot setting and returns early, so the major and shadow
            // branches never see it.
            if (type.equals("quickstart")) {
                int textSize = word.length();
                // The mid-time scales with the length of the wakeup word. For example, a
                // 4-character word gives 4 * 3200 * 4 = 51200, while the shadow branch uses a
                // factor of 3 and gives 38400.
                final int cacheSize = textSize * 3200 * 4;
                vad.setOneshotMidTime(cacheSize);
                vad.getVadConfig().setOneshotRunning(true);
                return;
            }
            // Major and shadow results change the mid-time only when oneshot is enabled; any other
            // type leaves it unchanged.
            boolean oneshotEnable = LocalKeysConfig.isOneshotEnabled();
            if (type.equals("major") && oneshotEnable) {
                int textSize = word.length();
                final int cacheSize = textSize * 3200 * 4;
                vad.setOneshotMidTime(cacheSize);
                vad.getVadConfig().setOneshotRunning(true);
            } else if (type.equals("shadow") && oneshotEnable) {
                int textSize = word.length();
                final int cacheSize = textSize * 3200 * 3;
                vad.setOneshotMidTime(cacheSize);
                vad.getVadConfig().setOneshotRunning(true);
            }
        } catch (JSONException e) {
            // A parse failure is printed and swallowed, and the cache has already been cleared.
            AIJavaException.printException(e);
        }
    }

    private void handleSignalEvent(JSONObject obj) {
        BusLogger.debugObjs(TAG, "handleSignalEvent", "dataObj", obj);
        // A null proxy or payload is only logged and never reaches the proxy.
        if (vad != null && obj != null) {
            vad.handleProcessorResult(obj);
        }else{
            BusLogger.debug(TAG, "handleSignalEvent is failed");
        }
    }

    private void handleSetPolicy(String policy) {
        StringUtils2.logWithPrefix("sys.processor.setPolicy: ", policy, TAG);
        // A policy equal to the current duplex mode is ignored with a warning. Any other policy
        // re-initialises the proxy and re-runs the subscription step.
        if (!TextUtils.equals(vad.getVadConfig().getDuplexMode(), policy)) {
            vad.initVad();
            subscribeVadTopics();
        } else {
            BusLogger.warn(TAG, "current policy already is " + policy);
        }
    }

    private void handlePickupSwitch(JSONObject obj) {
        String curPickup = obj.optString("pickup");
        String oldPickup = vad.getVadConfig().getPickup();
        // An unchanged pickup, including null against null, is ignored. A new value is stored in
        // the config before vad.initVad is called.
        if (TextUtils.equals(curPickup, oldPickup)) {
            BusLogger.debug(TAG, "pickup not changed, ignore " + oldPickup);
            return;
        }
        vad.getVadConfig().setPickup(curPickup);
        vad.initVad();
    }

    private void initVad() {
        // Builds a new proxy around the node's bus client. buildDumpInfo is called here only for
        // its debug log.
        vad = new VadProxy(busClient);
        buildDumpInfo();
    }

    private void subscribeVadTopics() {
        // Subscribes only when oneshot is available and VAD is enabled. The configured input topic
        // is subscribed together with two recorder topics and the wakeup and dialog-state topics.
        boolean isOneshotEnable = vad.getVadConfig().isOneshotAvailable();
        BusLogger.info(TAG, "isOneshotOrQuickStartEnalbe: " + isOneshotEnable);
        if (isOneshotEnable && vad.getVadConfig().isVadEnable()) {
            busClient.subscribe(vad.getVadConfig().getInput(),
                    "local_recorder.opuspcm", "local_recorder.oggpcm", "local_wakeup.result",
                    "local.dialog.state");
        }
    }

    private void handleOneshotCtrl(JSONObject dataObj) {
        BusLogger.debug(TAG, "handleOneshotCtrlEvent data = " + dataObj.toString());
        String enableStatus = dataObj.optString("enableStatus");
        // Any enableStatus other than "enable", including a missing one, disables oneshot.
        boolean oneshotEnable = TextUtils.equals("enable", enableStatus);
        vad.getVadConfig().setOneshotEnable(oneshotEnable);
        boolean wakeupQuickstart = LocalKeysConfig.isWakeupQuickstart();
        //根据是否使能oneshot来订阅/取消 local_Wakeup.result
        if(oneshotEnable){
            busClient.subscribe("local_wakeup.result", "local.dialog.state");
        }else if(!wakeupQuickstart){
            busClient.unsubscribe("local_wakeup.result", "local.dialog.state");
        }

    }

    @Override
    public synchronized boolean start() {
        // super.start runs only when NodeEnableChecker reports this node enabled, and its result
        // is ignored. Both branches return false.
        boolean enabled = NodeEnableChecker.isNodeEnabled(getName());
        if (enabled) {
            super.start();
            return false;
        }
        return false;
    }
}
