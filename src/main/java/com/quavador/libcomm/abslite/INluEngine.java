/*
 * Declares a local language understanding contract: init with a LocalNluConfig, begin a request
 * with startNavi or startDui, and receive results or errors on OnNluListener. The sync methods
 * pass task lists as strings, and getLdmContents and updateLdmContents read and replace a string
 * list for an ldmData string.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.nlu.LocalNluConfig;

import java.util.List;

public interface INluEngine {
    void init(LocalNluConfig config, OnNluListener listener);

    void startNavi(String text);

    void startDui(String text, String thread, String nbest);

    void stop();

    void cancel();

    void destroy();

    String getVersion();

    void syncDuiTask(String list);

    void syncNaviTask(String list);

    List<String> getLdmContents(String ldmData);

    void updateLdmContents(String ldmData, List<String> data);

    interface OnNluListener {
        void onInit();

        void onResult(String result);

        void onError(String type, String error);
    }
}
