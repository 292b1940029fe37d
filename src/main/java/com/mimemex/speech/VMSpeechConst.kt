package com.mimemex.speech

import android.os.Environment
import java.io.File

/**
 * Constants of the speech module.
 */
object VMSpeechConst {
    /** Folder the DUI resource archives are unpacked into (ends with a separator). */
    @JvmField
    val PATH: String = Environment.getExternalStorageDirectory().absolutePath + File.separator + "mimemex_speech" + File.separator

    /** Device words the assistant has its own vocabulary for; devices are grouped by them. */
    @JvmField
    val DEVICE_VOCAB_LIST: List<String> = listOf(
            "空调", "灯", "电视", "冰箱", "洗衣机", "热水器", "净水器", "油烟机", "扫地机", "窗帘", "插座", "风扇", "空气净化器", "加湿器"
    )
}
