// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import android.content.Context;

import com.quavador.libcomm.abslite.IUploadAnalysisConfig;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class UploadAnalysisConfigImpl implements IUploadAnalysisConfig {
    @Override
    public String getUploadConfig(Context context, int[] errIds, String clientId, String productKey) {
        return "";
    }
}
