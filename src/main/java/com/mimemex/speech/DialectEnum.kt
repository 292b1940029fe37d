package com.mimemex.speech

/**
 * Dialects the assistant understands: valueId is what SpeechPreference stores, asrModel the ASR
 * model name handed to the engine.
 */
enum class DialectEnum(val valueId: Int, val asrModel: String) {
    Mandarin(0, "aihome"),
    Cantonese(1, "aicantonese"),
    DialectShanghai(2, "aishanghai"),
    DialectShandong(3, "aishandong"),
    DialectSichuan(4, "aisichuan");

    companion object {
        /** Unknown ids fall back to Mandarin. */
        @JvmStatic
        fun getEnumWithValueId(valueId: Int): DialectEnum {
            return values().firstOrNull { it.valueId == valueId } ?: Mandarin
        }
    }
}
