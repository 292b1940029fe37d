/*
 * Declares a grammar build contract: init with a GramConfig, then build takes a path and an id,
 * and OnGramListener receives onInit, onBuild with an id, or onError.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.gram.GramConfig;

public interface IGramEngine {
    void init(GramConfig config, OnGramListener listener);

    void build(String path, String id);

    void destroy();

    String getVersion();

    interface OnGramListener {
        void onInit();

        void onBuild(String id);

        void onError(String type, String error);
    }
}
