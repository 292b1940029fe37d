// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.IUploadAnalysisAudio;
import com.quavador.libcomm.bean.upload.UploadParam;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class UploadAnalysisAudioImpl extends IUploadAnalysisAudio.EmptyUploadAnalysisAudio {
    public UploadAnalysisAudioImpl(UploadParam param) {
    }
}
