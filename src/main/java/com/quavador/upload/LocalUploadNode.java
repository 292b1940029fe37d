package com.quavador.upload;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;

/**
 * Collects the analysis records that other nodes publish on upload.* topics. There is no upload service to send them to, so each record is logged and dropped.
 */
public class LocalUploadNode extends BaseNode {
    public static final String TAG = "LocalUploadNode";

    @Override
    public String getName() {
        return "local_upload";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        bc.subscribe("upload.dm.cost", "upload.tts.cost", "upload.tts.exception", "upload.location",
                "upload.intent", "upload.event", "upload.asr", "upload.nlu", "upload.dm");
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        BusLogger.debug(TAG, "drop " + topic);
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        BusLogger.debug(TAG, "onCall " + method);
        return null;
    }
}
