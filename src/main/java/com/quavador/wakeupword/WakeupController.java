/*
 * Runs an increment wake-up engine as a bus node and turns its callbacks into published wakeup
 * results and uploads. onJoin creates and initializes the engine and subscribes to the start and
 * stop topics, and onExit destroys it. Between those calls, onMessage reloads the current words
 * into the engine and starts or stops it. Engine results go as a CoreWakeupResult to
 * ResultWakeupListener, and the engine's result audio is kept in a byte-bounded queue. The static
 * helpers act on a controller passed to them and share its state, word set, word manager and
 * queue.
 */
package com.quavador.wakeupword;

import com.quavador.bus.WakeupTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.dds.libwakeup.bean.CoreWakeupResult;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.node.NodeEnableChecker;
import com.quavador.util2.JsonHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.Queue;

/**
 * The increment wake-up node: a second wake-up engine for words added at run time. It is started
 * only when SUPPORT_INCREMENT_WAKEUP is set, and "/increment_wakeup/start" and "/stop" switch its
 * engine.
 */
public class WakeupController extends BaseNode {
    /**
     * Shares the log tag of IncrementalWakeupWords, so both classes log under one tag.
     */
    public static final String TAG = IncrementalWakeupWords.LOG_TAG;
    /**
     * Passed to engine.init in onJoin; its wakeup param is passed to every engine.start.
     */
    public final WakeupCfg config = new WakeupCfg();
    /**
     * wordManager keeps the instance it was built with, so assigning a new set here does not
     * change what findResult searches.
     */
    public IncrementalWakeupWords words = new IncrementalWakeupWords();
    /**
     * Null until onJoin and again after onExit; onMessage depends on onJoin having set it.
     */
    public IWakeupEngine engine;
    /** Debounce and upload state of the wakeups. */
    public final WakeupState state = new WakeupState();
    public final WordManager wordManager = new WordManager(words);
    /** The audio of the latest wakeups (the engine's result data), uploaded with the result. */
    public final WakeupQueue wakeupQueue = new WakeupQueue(112000);
    /**
     * Only setLastWakeupResult writes this in the code here.
     */
    public WakeupResult lastWakeupResult;
    private final ResultWakeupListener resultListener = new ResultWakeupListener(this);

    /**
     * Engine callbacks: onInit and onError only log, onResult and onResultDataReceived feed the
     * pipeline, and the rest are ignored.
     */
    private final IWakeupEngine.OnWakeupListener listener = new IWakeupEngine.OnWakeupListener() {
        @Override
        public void onInit(int status) {
            BusLogger.info(TAG, "increment wakeup engine init status = " + status);
        }

        @Override
        public void onError(int id, String error) {
            BusLogger.logFailure(TAG, "increment wakeup error " + id + " " + error);
        }

        @Override
        public void onResult(String result) {
            BusLogger.debug(TAG, "result " + result);
            // The engine reports {"wakeupWord", "confidence"}; a reported word is a real wakeup (status 1).
            try {
                // Malformed JSON throws here and ends in the catch below; org.json's optString
                // gives an empty string and optDouble gives NaN when a key is missing.
                JSONObject json = new JSONObject(result);
                CoreWakeupResult core = new CoreWakeupResult();
                core.setWakeupWord(json.optString("wakeupWord"));
                core.setConfidence(json.optDouble("confidence"));
                core.setStatus(1);
                resultListener.onWakeupResult(core);
            } catch (Exception e) {
                BusLogger.logFailure(TAG, "bad increment wakeup result " + result);
            }
        }

        @Override
        public void onNearInformation(String nearestInfo) {
        }

        @Override
        public void onDoaResult(int degree) {
        }

        @Override
        public void onVprintCutDataReceived(int mode, byte[] wave, int bos) {
        }

        @Override
        public void onResultDataReceived(byte[] wave, int bos, int eos) {
            // Null or empty chunks are skipped, so they never count toward the queue's byte total.
            if (wave != null && wave.length > 0) {
                WakeupQueue.enqueue(wakeupQueue, wave);
            }
        }

        @Override
        public void onAecDataReceived(byte[] data, int avgRmsDB) {
        }
    };

    @Override
    public String getName() {
        return "increment_wakeup";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public synchronized boolean start() {
        // When the checker disables "increment_wakeup", super.start is never called and the node
        // does not join.
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            return super.start();
        }
        return false;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // A new engine is made on each join; it is initialized before the subscription so that a
        // start message finds a ready engine.
        engine = EngineFactory.createIncrementWakeupEngine();
        engine.init(config, listener);
        bc.subscribe("/increment_wakeup/start", "/increment_wakeup/stop");
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if ("/increment_wakeup/start".equals(topic)) {
            // The words are pushed on every start, so words added since the last start apply only
            // from the next start.
            engine.setWakeupWords(words.getWakeupWordMaps().values());
            engine.start(config.getWakeupParam());
        } else if ("/increment_wakeup/stop".equals(topic)) {
            // Any other topic is ignored.
            engine.stop();
        }
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        // The node offers no RPC methods, so every call gets null.
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        // The null check makes a second onExit, or one without a join, do nothing.
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }

    public static WakeupState getConfig(WakeupController controller) {
        return controller.state;
    }

    public static WordManager getWordManager(WakeupController controller) {
        return controller.wordManager;
    }

    public static WakeupQueue getWakeupQueue(WakeupController controller) {
        return controller.wakeupQueue;
    }

    /** The result whose audio is uploaded next. */
    public static WakeupResult getUploadFlag(WakeupController controller) {
        return controller.state.getUploadResult();
    }

    /**
     * Returns the result it was given, so the call can be used inside an expression.
     */
    public static WakeupResult setLastWakeupResult(WakeupController controller, WakeupResult result) {
        controller.lastWakeupResult = result;
        return result;
    }

    /**
     * A word woke: its audio is uploaded half a second later (OggFlushTask) and the result is
     * published on the bus thread (ResultNotifyTask).
     */
    public static void wakeupSuccess(WakeupController controller, WakeupResult result, String vprint) {
        // With no bus client (before join or after exit), nothing is recorded and no timers are
        // set.
        if (controller.bc == null) {
            return;
        }
        // A null vprint leaves any vprint already on the result in place.
        if (vprint != null) {
            result.setVprint(vprint);
        }
        // The state is set before the timers are scheduled, so OggFlushTask finds the upload
        // result and both flags already set when it runs.
        controller.state.setUploadResult(result);
        controller.state.setOggCaching(true);
        controller.state.setUploading(true);
        // The flush waits 500 ms so that more audio can reach the queue; the notify timer has
        // delay 0 and runs on the bus timer right away.
        controller.bc.setTimer(new OggFlushTask(controller), 500);
        controller.bc.setTimer(new ResultNotifyTask(controller, result), 0);
    }

    /** Publishes a real wakeup (status 1 or 2) as the wakeup result. */
    public static void notifyResult(WakeupController controller, WakeupResult result) {
        if (controller.bc == null || result == null) {
            return;
        }
        // Any other status, such as 0, is dropped and nothing is published.
        if (result.getStatus() == 1 || result.getStatus() == 2) {
            WakeupTopicUtil.publishWakeupResult(controller.bc, JsonHelper.getInstance().toJson(result));
        }
    }

    /** Uploads the wakeup's input (the word's audio) and output (the result). */
    public static void reportWakeupIO(WakeupController controller, WakeupResult result, byte[] audio, boolean isWakeup) {
        if (controller.bc == null || result == null) {
            return;
        }
        try {
            JSONObject input = new JSONObject();
            // Tag "1" marks a wakeup and "-1" anything else.
            input.put("tag", isWakeup ? "1" : "-1");
            // Without an engine, the input carries only the tag.
            if (controller.engine != null) {
                input.put("newcfg", controller.engine.getNewConf());
                input.put("startcfg", controller.engine.getStartConf());
            }
            // The result is serialized and then parsed again so that a "tag" key can be added to
            // it; a JSON failure is logged and nothing is published.
            JSONObject output = new JSONObject(JsonHelper.getInstance().toJson(result));
            output.put("tag", "wakeup_input_output");
            WakeupTopicUtil.publishUploadWakeup(controller.bc, input.toString(), output.toString(), audio);
        } catch (Exception e) {
            BusLogger.logFailure(TAG, "report wakeup io failed " + e);
        }
    }

    /** The latest wakeup audio, bounded to a capacity in bytes: the oldest chunks go first. */
    public static class WakeupQueue {
        private final int capacity;
        private final Queue<byte[]> queue = new LinkedList<>();
        /**
         * Running byte total of the queued chunks, changed only under the queue's lock.
         */
        int size = 0;

        public WakeupQueue(int capacity) {
            this.capacity = capacity;
        }

        public static boolean enqueue(WakeupQueue q, byte[] data) {
            synchronized (q.queue) {
                // Old chunks are dropped before the new one is added, and only while the total is
                // at or above capacity. Example with capacity 112000 and 1000-byte chunks
                // totalling 111000: a 3200-byte chunk evicts nothing and the total becomes 114200.
                // The next 3200-byte chunk drops three chunks (113200, 112200, 111200), and the
                // total becomes 114400.
                while (q.size >= q.capacity && !q.queue.isEmpty()) {
                    q.size -= q.queue.remove().length;
                }
                q.size += data.length;
                return q.queue.offer(data);
            }
        }

        /** The queued audio joined into one array. */
        public static byte[] snapshotQueue(WakeupQueue q) {
            synchronized (q.queue) {
                // Chunks are joined oldest first; an empty queue gives an empty array.
                ByteArrayOutputStream out = new ByteArrayOutputStream(q.size);
                for (byte[] chunk : q.queue) {
                    out.write(chunk, 0, chunk.length);
                }
                return out.toByteArray();
            }
        }

        /**
         * debugCode is only logged, so callers can tell which path cleared the queue.
         */
        public static void clearQueue(WakeupQueue q, int debugCode) {
            synchronized (q.queue) {
                BusLogger.debug(TAG, "clear increment wkp queue " + debugCode);
                q.queue.clear();
                q.size = 0;
            }
        }
    }
}
