/*
 * Declares conversions from DDS values to lite SDK values: a mic type mapping, a record id and the
 * SDK version.
 */
package com.quavador.libcomm.abslite;

public interface IDDSLiteConvert {

    int getLiteMicTypeFromDdsMicType(int micType);

    String getRecordid();

    String getLiteSDKVersion();
}
