package com.quavador.coprocessor;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;

/**
 * Bus node of an external audio co-processor (a DSP board doing the front-end work); none is attached here, so it only joins the bus.
 */
public class CoProcessorNode extends BaseNode {
    public static final String TAG = "CoProcessorNode";

    @Override
    public String getName() {
        return "co_processor";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        BusLogger.debug(TAG, "onCall " + method);
        return null;
    }
}
