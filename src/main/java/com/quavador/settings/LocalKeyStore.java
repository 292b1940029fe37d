package com.quavador.settings;

import com.quavador.node.LocalKeysStore;

/**
 * The local keys (LocalKeysStore) under the name the socket proxy uses.
 */
public class LocalKeyStore {
    public static LocalKeysStore getInstance() {
        return LocalKeysStore.getInstance();
    }
}
