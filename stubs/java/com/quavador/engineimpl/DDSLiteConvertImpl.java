// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.IDDSLiteConvert;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class DDSLiteConvertImpl implements IDDSLiteConvert {
    @Override
    public int getLiteMicTypeFromDdsMicType(int micType) {
        return micType;
    }

    @Override
    public String getRecordid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public String getLiteSDKVersion() {
        return "";
    }
}
