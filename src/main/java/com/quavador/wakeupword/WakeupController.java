package com.quavador.wakeupword;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.node.NodeEnableChecker;

/**
 * The increment wake-up node: a second wake-up engine for words added at run time. It is started
 * only when SUPPORT_INCREMENT_WAKEUP is set, and "/increment_wakeup/start" and "/stop" switch its
 * engine.
 */
public class WakeupController extends BaseNode {
    public static final String TAG = IncrementalWakeupWords.LOG_TAG;
    public final WakeupCfg config = new WakeupCfg();
    public IncrementalWakeupWords words = new IncrementalWakeupWords();
    public IWakeupEngine engine;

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
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            return super.start();
        }
        return false;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        engine = EngineFactory.createIncrementWakeupEngine();
        engine.init(config, listener);
        bc.subscribe("/increment_wakeup/start", "/increment_wakeup/stop");
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if ("/increment_wakeup/start".equals(topic)) {
            engine.setWakeupWords(words.getWakeupWordMaps().values());
            engine.start(config.getWakeupParam());
        } else if ("/increment_wakeup/stop".equals(topic)) {
            engine.stop();
        }
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }
}
