/*
 * Declares one lookup that builds an upload-analysis configuration string from an Android Context,
 * error ids, a client id and a product key.
 */
package com.quavador.libcomm.abslite;

import android.content.Context;

public interface IUploadAnalysisConfig {
    // 获取上传分析音频配置
    String getUploadConfig(Context context, int[] errIds, String clientId, String productKey);
}
