/*
 * Labels a backend vendor, with NONE as the unset value.
 */
package com.mimemex.linkvisual_lib.enums

enum class TerminalEnum {
    NONE,
    /**
     * 阿里
     */
    ALI,
    /**
     * 奇虎
     */
    QIHU,
}
