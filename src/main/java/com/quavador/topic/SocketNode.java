/*
 * Bus node named "socket" that bridges the bus to a SocketProxy. Joining creates a proxy attached
 * to the node's bus client, each received message is handed to that proxy, and exit releases it.
 * start refuses to run while NodeSwitch reports the node disabled.
 */
package com.quavador.topic;

import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.log.Logger;
import com.quavador.settings.NodeSwitch;
import com.quavador.util.TagHelper;

public class SocketNode extends BaseNode {
    public static final String TAG = TagHelper.build("node");
    public BusClient busClient;
    public SocketProxy proxy;

    @Override
    public BusClient.RPCResult onCall(String topic, Object... args) throws Exception {
        // Calls to this node are not served; it logs an error and answers with an empty result.
        Logger.e(TAG, "should not call this function");
        return new BusClient.RPCResult("");
    }

    @Override
    public void onExit() {
        super.onExit();
        // When the switch is off, the proxy and client are left as they are; release happens only
        // while the node is enabled.
        if (!NodeSwitch.isEnabled(getName())) {
            return;
        }
        SocketProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.release();
            this.proxy = null;
        }
        busClient = null;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // attach hands the proxy the client used for all its publishes, calls and subscriptions. A
        // new proxy starts with no remembered topics.
        busClient = getBusClient();
        (proxy = new SocketProxy()).attach(busClient);
    }

    @Override
    public void onMessage(String topic, Object... parts) throws Exception {
        Logger.d(TAG, "onMessage topic = " + topic);
        // Reading the field once means a concurrent onExit that nulls it cannot slip in between
        // the check and the call.
        SocketProxy proxy = this.proxy;
        if (proxy != null) {
            proxy.handleInnerMessage(topic, parts);
        }
    }

    @Override
    public synchronized boolean start() {
        if (NodeSwitch.isEnabled(getName())) {
            return super.start();
        }
        return false;
    }

    @Override
    public String getName() {
        return "socket";
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }
}
