package com.quavador.settings;

import com.quavador.node.NodeEnableChecker;

/**
 * Whether a node is switched on by the config (see NodeEnableChecker).
 */
public class NodeSwitch {
    public static boolean isEnabled(String nodeName) {
        return NodeEnableChecker.isNodeEnabled(nodeName);
    }
}
