/*
 * The node registers under the name local_h5 at the bus server address. start checks
 * NodeEnableChecker with that name and returns false without starting when the node is disabled.
 */
package com.quavador.h5;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.node.NodeEnableChecker;

/**
 * Bus node of the H5 (web page) bridge; started only when H5_NODE_ENABLE is set.
 */
public class LocalH5Node extends BaseNode {
    public static final String TAG = "LocalH5Node";

    @Override
    public String getName() {
        return "local_h5";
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
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        BusLogger.debug(TAG, "onCall " + method);
        return null;
    }
}
