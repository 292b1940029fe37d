package com.quavador.nodes;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the plugin nodes the bootloader registers, by name. A node added here is started at once,
 * so it joins the bus in the order the nodes are added; the initializer, added last, therefore
 * runs after every plugin has joined.
 */
public class NodeManager {
    public static final String TAG = "NodeManager";

    private static volatile NodeManager instance;

    private final Map<String, BaseNode> nodes = new ConcurrentHashMap<>();
    private final List<String> order = new ArrayList<>();

    public static NodeManager getInstance() {
        if (instance == null) {
            synchronized (NodeManager.class) {
                if (instance == null) {
                    instance = new NodeManager();
                }
            }
        }
        return instance;
    }

    public boolean hasNode(String name) {
        return name != null && nodes.containsKey(name);
    }

    public BaseNode getNode(String name) {
        return name == null ? null : nodes.get(name);
    }

    /**
     * Registers and starts the node; a second node under a name already held is ignored.
     */
    public void addNode(BaseNode node) {
        if (node == null) {
            return;
        }
        String name = node.getName();
        synchronized (this) {
            if (nodes.containsKey(name)) {
                BusLogger.warn(TAG, name + " already added");
                return;
            }
            nodes.put(name, node);
            order.add(name);
        }
        BusLogger.info(TAG, "start node " + name);
        node.start();
    }

    /**
     * Stops every node, the last added first, and forgets them.
     */
    public void release() {
        List<String> names;
        synchronized (this) {
            names = new ArrayList<>(order);
            order.clear();
        }
        for (int i = names.size() - 1; i >= 0; i--) {
            BaseNode node = nodes.remove(names.get(i));
            if (node != null) {
                node.stop();
            }
        }
    }
}
