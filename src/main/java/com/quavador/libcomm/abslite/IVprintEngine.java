/*
 * Declares an engine configured by VprintCfg. A session starts from a VprintIntent and takes audio
 * either through feedTLV or as PCM through feedPcm. OnVprintListener receives JSON results, or
 * errors with an id, a message and an extra data string.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.libcomm.bean.vprint.VprintCfg;

public interface IVprintEngine {
    void init(VprintCfg cfg, OnVprintListener listener);

    void feedTLV(byte[] tlv);

    void feedPcm(byte[] data);

    void start(VprintIntent intent);

    void stop();

    void cancel();

    void queryModel();

    void notifyEvent(String args);

    void destroy();

    interface OnVprintListener {
        void onInit(int status);

        void onResults(String json);

        void onError(int errId, String error, String data);
    }
}
