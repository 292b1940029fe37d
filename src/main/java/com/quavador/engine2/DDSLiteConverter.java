/*
 * Translates microphone type codes from the DDS side into DUILite codes, and passes through the
 * core SDK version and a record id, so DDSLite can query the lite SDK through one interface.
 */
package com.quavador.engine2;

import com.quavador.DUILiteSDK;
import com.quavador.kernel.Utils;
import com.quavador.libcomm.abslite.IDDSLiteConvert;

/**
 * 和DDSLite进行通信的数据转换辅助类
 */
public class DDSLiteConverter implements IDDSLiteConvert {
    // DDS 麦克风类型 -> DUILite 麦克风类型
    @Override
    public int getLiteMicTypeFromDdsMicType(int ddsMicType) {
        // Each DDS code maps to exactly one DUILite code; DDS 4 and 7 both give 5, and any code
        // outside 1 to 8 gives 0.
        switch (ddsMicType) {
            case 1:
                return 4;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 1;
            case 6:
                return 6;
            case 7:
                return 5;
            case 8:
                return 10;
            default:
                return 0;
        }
    }

    @Override
    public String getLiteSDKVersion() {
        return DUILiteSDK.getCoreVersion();
    }

    @Override
    public String getRecordid() {
        return Utils.get_recordid();
    }
}
