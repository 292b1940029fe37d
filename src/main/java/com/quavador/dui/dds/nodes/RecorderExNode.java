/*
 * Passes audio from static feed entry points to one shared recorder proxy while a list of named
 * clients keeps the node busy. Clients are added and removed through the /local_recorder RPCs or
 * the recorder.ctrl bus event. The first client added sets the proxy's feed type and moves the
 * node to busy, and removing the last one moves it back to idle, publishing each change on the
 * bus. feedPcm, feedOpus and feedSbc hand data on only while a node instance exists, its state is
 * busy and its bus client is set, and they copy each buffer first. The static mode selects which
 * proxy class createRecorder builds.
 */
package com.quavador.dui.dds.nodes;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.bus.RecorderEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.decode.OpusProxy;
import com.quavador.decode.PcmProxyBase;
import com.quavador.decode.SbcProxy;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.json.JsonValueReader;
import com.quavador.util.StringUtils2;
import com.quavador.util.GlobalConfigUtil;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONObject;

public class RecorderExNode extends BaseNode {
    public static final String NODE_NAME = "local_recorder";
    public static final String LOG_TAG = "AIRecorderEx";
    public static final String STATE_IDLE = "idle";
    public static final String STATE_BUSY = "busy";

    /**
     * The most recently constructed node; the static feed methods reach the state and bus client
     * only through it.
     */
    public static RecorderExNode instance;
    /**
     * Shared by all instances and replaced on every createRecorder call, which discards any state
     * the previous proxy held.
     */
    public static PcmProxyBase recorder;
    /**
     * Compared case-sensitively: "SBC" and "OPUS" pick those proxies, and any other value, null
     * included, gives the PCM proxy.
     */
    public static String mode = "PCM";
    /**
     * Only STATE_BUSY lets the feed methods pass data on; it changes through updateState, or
     * directly in recoverRecord.
     */
    public String state = STATE_IDLE;
    public String[] subscribedEvents = new String[]{
            "pickup.switch",
            "sys.vad.begin",
            "sys.vad.end",
            "recorder.ctrl",
            "recorder.enable.by.user",
            "recorder.enable_volume",
            "sys.dialog.start",
            "sys.dialog.end",
            "recorder.stream.cancel",
    };

    /**
     * While false, addClient records nothing and returns false, so start requests are ignored; it
     * is set from the recorder.enable.by.user event.
     */
    public boolean enabledByUser = true;
    /**
     * Callers that currently want recording, kept without duplicates; the node goes idle only when
     * the last one is removed or the list is cleared.
     */
    public ArrayList<String> clients = new ArrayList<>();

    public RecorderExNode(Context context, DDSConfig config) {
        // Assigned before the recorder is built; the context and config arguments are not used
        // here.
        instance = this;
        createRecorder();
    }

    private void checkCallerArgs(Object... args) {
        // Checks only that at least one argument exists, not what it holds.
        if (args == null || args.length == 0) {
            throw new IllegalArgumentException("/local_recorder/start or stop needs argument to identify caller. "
                    + "For example: bc.call('/local_recorder/start', 'wakeup')");
        }
    }

    public static void createRecorder() {
        // TextUtils.equals is null-safe, so a null mode falls through to PCM.
        if (TextUtils.equals(mode, "SBC")) {
            recorder = new SbcProxy();
        } else if (TextUtils.equals(mode, "OPUS")) {
            recorder = new OpusProxy();
        } else {
            recorder = new PcmProxyBase();
        }
    }

    private void clearClients() {
        clients.clear();
    }

    private String describeClients() {
        StringBuilder sb = new StringBuilder("====Clients list: ");
        for (String client : clients) {
            sb.append(client).append("\t");
        }
        sb.append("=====");
        return sb.toString();
    }

    private void recoverRecord() {
        // Sets busy directly, without publishing the state or setting the feed type again, when
        // clients are still listed from before an exit.
        if (clients.size() != 0) {
            BusLogger.info(LOG_TAG, "recoveryRecord");
            state = STATE_BUSY;
        }
    }

    public static void feedOpus(byte[] opus) {
        if (!isActive()) {
            return;
        }

        // Null or zero-length buffers are logged and dropped rather than passed to the proxy.
        if (opus != null && opus.length > 0) {
            recorder.onAudio(instance.bc, copyBytes(opus));
        } else {
            BusLogger.logFailure(LOG_TAG, "opus is null, drop");
        }
    }

    public static void feedPcm(byte[] pcm) {
        // The instance is checked separately here because the copy below is made before isActive
        // runs; there is no null check on pcm, so copyBytes would throw on null, and an empty
        // array is passed on.
        if (instance == null) {
            BusLogger.logFailure(LOG_TAG, "NULL Instance, drop");
            return;
        }

        byte[] copyData = copyBytes(pcm);

        if (!isActive()) {
            return;
        }

        // PCM goes to the proxy's feedPcm, whereas Opus and SBC data go to onAudio.
        recorder.feedPcm(instance.bc, copyData);

    }

    public static void feedSbc(byte[] sbc) {
        if (!isActive()) {
            return;
        }
        if (sbc != null && sbc.length > 0) {
            recorder.onAudio(instance.bc, copyBytes(sbc));
        } else {
            BusLogger.logFailure(LOG_TAG, "sbc is null, drop");
        }
    }

    /**
     * 设置音频编码格式
     *
     * @param mode 音频格式： PCM, OPUS 或 SBC，其他值按 PCM 处理
     */
    public static void setMode(String mode) {
        // A new proxy built here, even in the middle of recording, gets no feed type until the
        // next idle-to-busy start or a pickup.switch while busy.
        StringUtils2.logDebug("setMode = ", mode, LOG_TAG);
        RecorderExNode.mode = mode;
        createRecorder();
    }

    private boolean addClient(String client) {

        // A client rejected here is not stored, so its later stop does nothing.
        if (!enabledByUser) {
            // 用户关闭录音后不启动
            return false;
        }

        // Computed before adding: an empty list plus "wakeup" gives true, ["wakeup"] plus "asr"
        // gives false, and adding "wakeup" again to ["wakeup"] also gives false.
        boolean shouldStart = clients.size() == 0;
        // 已经存在，不重复添加
        if (!clients.contains(client)) {
            clients.add(client);
        }
        return shouldStart;
    }

    private boolean removeClient(String client) {
        boolean shouldStop = false;
        // An unknown caller returns false; for example, removing "asr" from ["wakeup","asr"] gives
        // false, and then removing "wakeup" gives true.
        if (clients.contains(client)) {
            clients.remove(client);
            shouldStop = clients.size() == 0;
        }
        return shouldStop;
    }

    public static boolean isActive() {
        if (instance == null) {
            BusLogger.logFailure(LOG_TAG, "NULL Instance, drop");
            return false;
        }
        // Both busy state and a bus client are required, since the proxy is handed instance.bc.
        if (!STATE_BUSY.equals(instance.state) || instance.bc == null) {
            BusLogger.logFailure(LOG_TAG, "not started, drop");
            return false;
        }
        return true;
    }

    /**
     * Returns a copy of the given bytes.
     */
    public static byte[] copyBytes(byte[] bytes) {
        // Throws NullPointerException on a null array; otherwise the returned array is independent
        // of the caller's buffer.
        byte[] copy = new byte[bytes.length];
        System.arraycopy(bytes, 0, copy, 0, copy.length);
        return copy;
    }

    private void updateState(String newState) {
        BusLogger.debug(LOG_TAG, StringUtils2.startBuilder("updateState : ").append(state).append(" -> ")
                .append(newState).toString());
        state = newState;
        // the bus client may not be ready yet
        if (bc != null) {
            RecorderEvents.publishRecorderState(bc, newState);
        }
    }

    @Override
    public String getName() {
        return NODE_NAME;
    }

    @Override
    public void dump(PrintWriter pw) {

    }

    @Override
    public BusClient.RPCResult onCall(String procedure, Object... arguments) throws Exception {
        if ("/local_recorder/start".equals(procedure)) {

            checkCallerArgs(arguments);
            // The caller is the string form of the first argument, used as the key in the clients
            // list.
            String caller = arguments[0].toString();
            BusLogger.debug(LOG_TAG, procedure + "\t" + caller);
            if (addClient(caller)) {
                StringUtils2.logAction("recoder start:", caller, LOG_TAG);
                // The feed type is read from the bus configuration only on the idle-to-busy
                // transition, not for every client that joins.
                int type = GlobalConfigUtil.getModuleType(bc);
                recorder.setFeedType(type);
                updateState(STATE_BUSY);
            }
            BusLogger.debug(LOG_TAG, describeClients());

        } else if ("/local_recorder/stop".equals(procedure)) {

            checkCallerArgs(arguments);
            String caller = arguments[0].toString();
            BusLogger.debug(LOG_TAG, procedure + "\t" + caller);
            if (removeClient(caller)) {
                StringUtils2.logAction("recoder stop:", caller, LOG_TAG);
                updateState(STATE_IDLE);
            }

        } else if ("/local_recorder/stop_all".equals(procedure)) {

            // Clears every client and publishes idle, even if the node was already idle.
            clearClients();
            updateState(STATE_IDLE);

        } else {
            // Unknown procedures are only logged; every branch returns a null result.
            BusLogger.warn(LOG_TAG, "Unsupported RPC: " + procedure);
        }

        return null;
    }

    @Override
    public void onMessage(String event, Object... data) throws Exception {
        if (event.equals("pickup.switch")) {

            // While idle nothing is done, because the next start sets the feed type anyway.
            if (STATE_BUSY.equals(state)) {
                BusLogger.info(LOG_TAG, "pickup switch, should renew Recorder");
                int type = GlobalConfigUtil.getModuleType(bc);
                recorder.setFeedType(type);
            }

        } else if (event.equals("sys.vad.begin")) {
            // The payload must be a JSONObject; it is forwarded whatever the recording state is.
            JSONObject json = (JSONObject) data[0];
            recorder.onVadBegin(instance.bc, json);

        } else if (event.equals("sys.vad.end")) {

            BusLogger.debug(LOG_TAG, "vad.end");
            recorder.onVadEnd(instance.bc);
        } else if (event.equals("recorder.stream.cancel")) {
            BusLogger.debug(LOG_TAG, "recorder.stream.cancel");
            recorder.reset();
        } else if ("recorder.ctrl".equals(event)) {
            JSONObject msg = (JSONObject) data[0];
            // optString returns "" for a missing key, so the comparisons below cannot throw, and
            // unrecognised commands are ignored.
            String command = msg.optString("ctrl");
            BusLogger.debug(LOG_TAG, StringUtils2.joinToBuilder(event, "\t").append(msg.toString()).toString());
            if (command.equals("start")) {
                // This only checks that data is non-empty, which already holds once data[0] was
                // read; the caller name comes from the message's "client" field and is "" when
                // absent.
                checkCallerArgs(data);
                String caller = msg.optString("client");
                if (addClient(caller)) {
                    StringUtils2.logAction("recoder start:", caller, LOG_TAG);
                    int type = GlobalConfigUtil.getModuleType(bc);
                    recorder.setFeedType(type);
                    updateState(STATE_BUSY);
                }
                BusLogger.debug(LOG_TAG, describeClients());

            } else if (command.equals("stop")) {
                checkCallerArgs(data);
                String caller = msg.optString("client");
                if (removeClient(caller)) {
                    StringUtils2.logAction("recoder stop:", caller, LOG_TAG);
                    updateState(STATE_IDLE);
                }

            } else if (command.equals("stopall")) {
                clearClients();
                updateState(STATE_IDLE);
            }

        } else if (event.equals("recorder.enable_volume")) {
            JSONObject json = (JSONObject) data[0];
            // optBoolean gives false when "enable" is missing, so such a message turns the feature
            // off.
            recorder.setEnabled(json.optBoolean("enable"));

        } else if ("recorder.enable.by.user".equals(event)) {
            JSONObject json = (JSONObject) data[0];

            // A missing "enable" key counts as true; re-enabling does not restore the clients
            // cleared by an earlier disable.
            boolean enabled = JsonValueReader.readBoolean(json, "enable", true);
            enabledByUser = enabled;
            if (!enabledByUser) {
                clearClients();
                updateState(STATE_IDLE);
            }
        } else if (event.equals("sys.dialog.start")) {
            // 对话开始时不做处理
        } else if (event.equals("sys.dialog.end")) {
            BusLogger.debug(LOG_TAG, "dialog.end, do vadEnd");
            // The end of a dialog is handled like the end of voice activity.
            recorder.onVadEnd(instance.bc);
        }
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // The subscription is made before recoverRecord so events arrive once recording resumes.
        bc.subscribe(subscribedEvents);
        BusLogger.info(LOG_TAG, "onJoin");
        recoverRecord();
    }

    @Override
    public void onExit() {
        super.onExit();
        // bc may already be null here, so unsubscribing is skipped in that case.
        if (bc != null) {
            bc.unsubscribe(subscribedEvents);
        }
        // The clients list is deliberately not cleared, which lets recoverRecord return to busy on
        // the next onJoin.
        updateState(STATE_IDLE);
    }
}
